/*
 * Top-level reply for the StatusApi list calls: a status flag and the data array parsed into
 * DPStatusData items.
 */
package com.jalnovo.whatsappstatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DPStatusMain {

    @SerializedName("status")
    @Expose
    public boolean status;

    /**
     * Null, not empty, when the reply lacks a data key, so callers check before iterating.
     */
    @SerializedName("data")
    @Expose
    public List<DPStatusData> statusDataList = null;

    public List<DPStatusData> getStatusDataList() {
        return statusDataList;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setStatusDataList(List<DPStatusData> statusDataList) {
        this.statusDataList = statusDataList;
    }
}
