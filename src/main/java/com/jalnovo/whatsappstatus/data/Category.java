package com.jalnovo.whatsappstatus.data;

/**
 * A status category of one language, with the number of statuses it holds.
 */
public class Category {
    private final int id;
    private final String name;
    private final int statusCount;

    public Category(int id, String name, int statusCount) {
        this.id = id;
        this.name = name;
        this.statusCount = statusCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getStatusCount() {
        return statusCount;
    }
}
