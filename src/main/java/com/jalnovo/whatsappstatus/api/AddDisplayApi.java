/*
 * Declares a Retrofit call that form-posts a package name to add_disp.php and parses the reply as
 * an AdsModel.
 */
package com.jalnovo.whatsappstatus.api;

import com.jalnovo.whatsappstatus.model.AdsModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AddDisplayApi {

    @FormUrlEncoded
    @POST("add_disp.php")
    Call<AdsModel> addDisplay(@Field("package_name") String  packageName);
}
