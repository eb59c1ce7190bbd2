package com.fenvitra.stubs;

import android.Manifest;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part, set up through Robolectric's shadows for the tests and the start: installed
 * launchable apps, contacts in ContactsProviderStub, and the contacts permission.
 */
public class Device {

    public static void installApp(String pname, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pname;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pname;
        info.applicationInfo.nonLocalizedLabel = label;
        ShadowPackageManager manager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        manager.installPackage(info);
        ComponentName activity = new ComponentName(pname, pname + ".MainActivity");
        manager.addActivityIfNotPresent(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        manager.addIntentFilterForActivity(activity, launcher);
        // each app gets a plain icon of its own colour, which the pickers show
        manager.setApplicationIcon(pname, new ColorDrawable(0xFF000000 | pname.hashCode()));
    }

    /**
     * Registers the contacts stand-in and grants READ_CONTACTS.
     */
    public static void contacts() {
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
    }

    public static void addContact(long id, String name, String number) {
        ContentValues values = new ContentValues();
        values.put(Phone.CONTACT_ID, id);
        values.put(Phone.DISPLAY_NAME, name);
        values.put(Phone.NUMBER, number);
        RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
    }
}
