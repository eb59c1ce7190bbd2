/*
 * Checks two launcher rules under Robolectric: Constants.addRecent stores a recent row only for a
 * package in the shared Utilities.apps list, and searchPkg returns a bundled drawable id only when
 * the package, not just the label, matches.
 */
package com.fenvitra;

import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Entity.RecentAppInfoNew;
import com.fenvitra.Utils.Constants;
import com.fenvitra.Utils.Utilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The label copies the package name, so both tests tell apps apart by package alone.
     */
    static AppInfo app(String pname, int icon) {
        AppInfo app = new AppInfo();
        app.pname = pname;
        app.appname = pname;
        app.icon = icon;
        return app;
    }

    @Test
    public void addRecentSavesOnlyInstalledApps() {
        // Utilities.apps is static, so it is emptied first and then holds only the mail package.
        Utilities.apps.clear();
        Utilities.apps.add(app("org.example.mail", 0));
        Constants.addRecent(3, "org.example.gone");
        assertEquals(0, RecentAppInfoNew.count(RecentAppInfoNew.class));
        Constants.addRecent(0, "org.example.mail");
        assertEquals(1, RecentAppInfoNew.count(RecentAppInfoNew.class));
    }

    @Test
    public void searchPkgGivesTheBundledIconOfADefaultAppOnly() {
        ArrayList<AppInfo> defaults = new ArrayList<>();
        defaults.add(app("com.android.dialer", R.drawable.ic_phone));
        defaults.add(app("com.android.camera2", R.drawable.ic_camera));
        Utilities utilities = new Utilities(RuntimeEnvironment.getApplication());
        assertEquals(R.drawable.ic_camera, utilities.searchPkg(defaults, "com.android.camera2", "Camera"));
        // The label is the same but the package is absent from the list, so the result is 0.
        assertEquals(0, utilities.searchPkg(defaults, "org.example.camera", "Camera"));
    }
}
