package com.fenvitra.Utils;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Entity.RecentAppInfoNew;

/**
 * Records launched apps in the recents list.
 */
public class Constants {

    /**
     * Saves the installed app with that package as the newest recent app, dropping its older
     * entry so each app is listed once. The position is the caller's, in its own list.
     */
    public static void addRecent(int position, String pname) {
        // A package not in Utilities.apps is not recorded.
        for (AppInfo app : Utilities.apps) {
            if (app.pname.equals(pname)) {
                // Deleting before saving gives the app a new, highest id, moving it to the front.
                RecentAppInfoNew.deleteAll(RecentAppInfoNew.class, "pname = ?", pname);
                RecentAppInfoNew recent = new RecentAppInfoNew();
                recent.PhoneNo = app.PhoneNo;
                recent.appname = app.appname;
                recent.name = app.name;
                recent.pname = app.pname;
                recent.save();
                // Stops at the first match, so a package with several launcher entries is saved
                // once.
                return;
            }
        }
    }
}
