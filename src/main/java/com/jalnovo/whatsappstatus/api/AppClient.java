/*
 * Lazily builds one shared Retrofit instance with the base URL from native Constants.baseAppUrl
 * and a Gson converter, so every service created from it targets that host.
 */
package com.jalnovo.whatsappstatus.api;

import com.jalnovo.whatsappstatus.utils.Constants;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppClient {

    private static Retrofit instance = null;

    public static Retrofit getClient() {
        if (instance == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(Constants.baseAppUrl());
            builder.addConverterFactory(GsonConverterFactory.create());
            instance = builder.build();
        }
        return instance;
    }
}
