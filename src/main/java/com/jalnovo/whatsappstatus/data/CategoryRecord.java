package com.jalnovo.whatsappstatus.data;

import java.io.Serializable;

/**
 * One status text with its favourite flag (0 or 1). Serializable, because lists of it travel to
 * StatusFullscreenActivity as an intent extra.
 */
public class CategoryRecord implements Serializable {
    private final int id;
    private final String status;
    private int favorite;

    public CategoryRecord(int id, String status, int favorite) {
        this.id = id;
        this.status = status;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }
}
