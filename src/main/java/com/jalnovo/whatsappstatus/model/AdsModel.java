/*
 * Top-level ad-configuration reply returned by AddDisplayApi: a status flag and one data object.
 * It is also the type of Constants.adsModel.
 */
package com.jalnovo.whatsappstatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsModel {

    @SerializedName("status")
    @Expose
    private boolean status;

    /**
     * Stays null when the reply has no data key, which showPrivacyPolicy checks for.
     */
    @SerializedName("data")
    @Expose
    private AdsDataModel dataModel=null;

    public AdsDataModel getDataModel() {
        return dataModel;
    }

    public boolean isStatus() {
        return status;
    }

    public void setDataModel(AdsDataModel dataModel) {
        this.dataModel = dataModel;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }


}
