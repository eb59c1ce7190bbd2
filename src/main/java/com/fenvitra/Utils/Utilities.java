/*
 * Holds the launcher's app list and icon map as static state shared by every activity. loadApps
 * asks the package manager for all launcher entries, refills both collections and then sorts the
 * list by label ignoring case. searchPkg looks up a bundled icon by package in a default-app list,
 * and the remaining methods read and write three boolean flags kept in one private preferences
 * file.
 */
package com.fenvitra.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.fenvitra.Entity.AppInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * The installed apps with their icons, the bundled-icon lookup and the saved flags.
 */
public class Utilities {

    /**
     * The installed launchable apps by label; loadApps refills this same list.
     */
    public static ArrayList<AppInfo> apps = new ArrayList<>();
    /**
     * App icons keyed by name + appname.
     */
    public static HashMap<String, Drawable> appIcons = new HashMap<>();

    Context context;

    public Utilities(Context context) {
        this.context = context;
    }

    public static void loadApps(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent i = new Intent(Intent.ACTION_MAIN, null);
        i.addCategory(Intent.CATEGORY_LAUNCHER);

        // Both are cleared first so a second call does not duplicate entries.
        apps.clear();
        appIcons.clear();
        for (ResolveInfo ri : manager.queryIntentActivities(i, 0)) {
            AppInfo app = new AppInfo();
            app.name = ri.activityInfo.name;
            app.appname = ri.loadLabel(manager).toString();
            app.pname = ri.activityInfo.packageName;
            apps.add(app);
            // Keyed by activity name plus label, so two launcher entries of one package keep
            // separate icons.
            appIcons.put(app.name + app.appname, ri.loadIcon(manager));
        }
        // Sorting after the icons are stored works because the map is keyed, not indexed; case is
        // ignored, so Maps comes before notes.
        Collections.sort(apps, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                return a.appname.compareToIgnoreCase(b.appname);
            }
        });
    }

    /**
     * The bundled icon of the default app with that package, or 0 when there is none.
     */
    public int searchPkg(ArrayList<AppInfo> defaultApps, String pname, String appname) {
        for (AppInfo app : defaultApps) {
            if (app.pname.equals(pname)) {
                return app.icon;
            }
        }
        return 0;
    }

    /**
     * The flags share the file named fenvitra, apart from the per-activity store MainActivity uses
     * for the bottom bar.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("fenvitra", Context.MODE_PRIVATE);
    }

    /**
     * True until the intro has been skipped or finished.
     */
    public static boolean getDemo(Context context) {
        return prefs(context).getBoolean("demo", true);
    }

    public static void setDemo(Context context, boolean value) {
        // apply updates the in-memory value at once and writes to disk in the background, so a
        // getDemo right after already sees it.
        prefs(context).edit().putBoolean("demo", value).apply();
    }

    public static boolean getgesture(Context context) {
        return prefs(context).getBoolean("gesture", false);
    }

    public static void setgesture(Context context, boolean value) {
        prefs(context).edit().putBoolean("gesture", value).apply();
    }

    public static boolean get3Dwallpaper(Context context) {
        return prefs(context).getBoolean("3d_wallpaper", false);
    }

    public static void set3Dwallpaper(Context context, boolean value) {
        prefs(context).edit().putBoolean("3d_wallpaper", value).apply();
    }
}
