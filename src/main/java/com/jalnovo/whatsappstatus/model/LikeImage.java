/*
 * Reply to StatusApi.likeImage, carrying only the status flag.
 */
package com.jalnovo.whatsappstatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeImage {

    @SerializedName("status")
    @Expose
    public boolean status;
}
