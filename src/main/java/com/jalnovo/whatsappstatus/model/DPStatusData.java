package com.jalnovo.whatsappstatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One DP or one category from the backend. Serializable, because whole lists of it travel to
 * FullscreenActivity as an intent extra.
 */
public class DPStatusData implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("image")
    @Expose
    private String image;

    @SerializedName("category_name")
    @Expose
    private String category_name;

    public DPStatusData(String id, String image) {
        this.id = id;
        this.image = image;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getCategory_name() {
        return category_name;
    }
}
