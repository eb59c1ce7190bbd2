package com.fenvitra.Entity;

import com.orm.SugarRecord;

import java.util.List;

/**
 * One saved home-screen slot; Idd keeps the app's own id because the record has its own.
 */
public class SelectedAppInfoNew extends SugarRecord {

    public String appname;
    public long Idd;
    public String PhoneNo;
    public String name;
    public String pname;
    public String versionName;
    public int versionCode;
    public int icon;
    public int color;

    public static List<SelectedAppInfoNew> getAll() {
        // Ordered by record id, so slots come back in the order they were saved, which is the
        // home-grid order.
        return listAll(SelectedAppInfoNew.class, "id");
    }

    public static List<SelectedAppInfoNew> getByPkgName(String pname) {
        // Exact match on the package; an empty list when no slot holds it.
        return find(SelectedAppInfoNew.class, "pname = ?", pname);
    }
}
