/*
 * Holds three strings describing an activity entry: a database name, an icon and a display name,
 * each set and read through its own getter and setter with no checks, so any of them can be null.
 */
package com.example.kwabena_danquah.projectbag.MainActivities;

public class Activity_class {
    private String Database_name;
    private String activity_icon;
    private String activity_name;

    public String getDatabase_name() {
        return Database_name;
    }

    public void setDatabase_name(String database_name) {
        Database_name = database_name;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_icon() {
        return activity_icon;
    }

    public void setActivity_icon(String activity_icon) {
        this.activity_icon = activity_icon;
    }

}
