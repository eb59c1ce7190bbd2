/*
 * Plain data filled in two ways: Utilities.loadApps sets name, appname and pname for an installed
 * app, and MainActivity.search sets id, appname and PhoneNo for a contact.
 */
package com.fenvitra.Entity;

/**
 * One launchable app, or one contact in the search results; an empty PhoneNo marks an app.
 */
public class AppInfo {

    public long id;
    public String name;
    public String appname;
    public String pname;
    /**
     * Starts as an empty string, not null; only the contact rows built in search overwrite it.
     */
    public String PhoneNo = "";
    public String versionName;
    public int versionCode;
    public int icon;
    public int color;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAppname() {
        return appname;
    }

    public String getPname() {
        return pname;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }
}
