/*
 * Retrofit endpoints for status content: list replies parse into DPStatusMain and the like reply
 * into LikeImage, with ids sent as form fields.
 */
package com.jalnovo.whatsappstatus.api;

import com.jalnovo.whatsappstatus.model.DPStatusMain;
import com.jalnovo.whatsappstatus.model.LikeImage;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StatusApi {

    @FormUrlEncoded
    @POST("image_list.php")
    Call<DPStatusMain>imageList(@Field("category_id") String category_id);

    @POST("catagory_list.php")
    Call<DPStatusMain>categoryList();

    @FormUrlEncoded
    @POST("like_image.php")
    Call<LikeImage>likeImage(@Field("image_id") String image_id);

    @FormUrlEncoded
    @POST("popular.php")
    Call<DPStatusMain>popularList(@Field("category_id") String category_id);

    @FormUrlEncoded
    @POST("latest_list.php")
    Call<DPStatusMain>latestList(@Field("category_id") String category_id);



}
