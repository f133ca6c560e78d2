/*
 * Holds one status language as five strings: its id, display name, category count and the names of
 * its category table and its status table. StatusFragment lists these objects and, when one is
 * tapped, passes on its id, name and both table names as extras.
 */
package com.jalnovo.whatsappstatus.data;

/**
 * A status language with the two database tables that hold its categories and statuses.
 */
public class StatusCategory {
    private final String id;
    private final String name;
    private final String categoryCount;
    private final String tableName;
    private final String statusTableName;

    public StatusCategory(String id, String name, String categoryCount, String tableName, String statusTableName) {
        this.id = id;
        this.name = name;
        this.categoryCount = categoryCount;
        this.tableName = tableName;
        this.statusTableName = statusTableName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategoryCount() {
        return categoryCount;
    }

    public String getTableName() {
        return tableName;
    }

    public String getStatusTableName() {
        return statusTableName;
    }
}
