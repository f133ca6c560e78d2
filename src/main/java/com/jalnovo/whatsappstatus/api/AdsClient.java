/*
 * Lazily builds one shared Retrofit instance with the base URL from native Constants.baseAdsUrl
 * and a Gson converter for replies. Every later call returns that same instance.
 */
package com.jalnovo.whatsappstatus.api;

import com.jalnovo.whatsappstatus.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdsClient {

    private static Retrofit instance = null;

    public static Retrofit getClient() {
        if (instance == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(Constants.baseAdsUrl());
            builder.addConverterFactory(GsonConverterFactory.create());
            instance = builder.build();
        }
        return instance;
    }
}
