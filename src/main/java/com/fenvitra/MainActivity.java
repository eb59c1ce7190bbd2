/*
 * Builds the launcher's home screen from shared and saved state. onCreate loads the installed apps
 * into Utilities' static list, pairs default packages with bundled icons, seeds the home slots on
 * first start, then fills each grid, the search box and the bottom bar. Home slots are
 * SelectedAppInfoNew rows, bottom-bar slots are package names in this activity's preferences, and
 * recents are reread on every resume. Slot changes go through pickers started for result, and
 * onActivityResult redraws only the home grid or the bottom bar.
 */
package com.fenvitra;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenvitra.Adaptar.AllAppAdapter;
import com.fenvitra.Adaptar.CustomAdapter;
import com.fenvitra.Adaptar.RecentAppAdapter;
import com.fenvitra.Adaptar.SearchAdapter;
import com.fenvitra.Entity.AppInfo;
import com.fenvitra.Entity.RecentAppInfoNew;
import com.fenvitra.Entity.SelectedAppInfoNew;
import com.fenvitra.Utils.Utilities;

import java.util.ArrayList;

/**
 * The home screen: search, the home slots, recents, all apps and the bottom bar.
 */
public class MainActivity extends Activity {

    /**
     * Public and static so other classes can share it; loadBottomBar sets it on each slot label.
     */
    public static Typeface tf = Typeface.SANS_SERIF;
    public static int ads_counter = 0;
    public static boolean fast_key = false;

    private static final int HOME_SLOTS = 8;
    /**
     * Each cell i reads and writes its own preference key, bottom0 to bottom3.
     */
    private static final int BOTTOM_SLOTS = 4;
    /**
     * Request code of the home-slot picker; the bottom bar's slot i uses REQUEST_BOTTOM_SLOT + i.
     */
    private static final int REQUEST_HOME_SLOT = 1;
    /**
     * Slot i uses 10 + i, so codes 10 to 13; keeping them above REQUEST_HOME_SLOT lets
     * onActivityResult tell the two apart and recover i by subtraction.
     */
    private static final int REQUEST_BOTTOM_SLOT = 10;

    /**
     * The default apps that ship their own icon, matched by package in Utilities.searchPkg.
     */
    ArrayList<AppInfo> defaultApps = new ArrayList<>();
    GridView home_grid, recent_grid, search_grid;
    RecyclerView all_apps;
    LinearLayout bottom_bar;
    EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run first: the seeding, the adapters and the bottom bar below all read
        // Utilities.apps.
        Utilities.loadApps(this);

        // Parallel arrays: entry i of each belongs together, so both need the same length and
        // order.
        String[] defaultPackages = {"com.android.dialer", "com.android.mms", "com.android.camera2"};
        int[] defaultIcons = {R.drawable.ic_phone, R.drawable.ic_messages, R.drawable.ic_camera};
        for (int i = 0; i < defaultPackages.length; i++) {
            AppInfo app = new AppInfo();
            app.pname = defaultPackages[i];
            app.icon = defaultIcons[i];
            defaultApps.add(app);
        }

        // First start: one saved slot per home position, filled from the installed apps.
        if (SelectedAppInfoNew.getAll().isEmpty()) {
            // Both limits apply: with four apps installed only four rows are saved, with twenty
            // only the first eight by label.
            for (int i = 0; i < HOME_SLOTS && i < Utilities.apps.size(); i++) {
                AppInfo app = Utilities.apps.get(i);
                SelectedAppInfoNew slot = new SelectedAppInfoNew();
                slot.appname = app.appname;
                slot.PhoneNo = app.PhoneNo;
                slot.name = app.name;
                slot.pname = app.pname;
                // Each save adds a row; getAll orders by id, so the slots keep the alphabetical
                // order of the apps.
                slot.save();
            }
        }

        home_grid = (GridView) findViewById(R.id.home_grid);
        home_grid.setAdapter(new CustomAdapter(this, SelectedAppInfoNew.getAll(), defaultApps));

        recent_grid = (GridView) findViewById(R.id.recent_grid);

        all_apps = (RecyclerView) findViewById(R.id.all_apps);
        all_apps.setLayoutManager(new GridLayoutManager(this, 4));
        all_apps.setAdapter(new AllAppAdapter(this, Utilities.apps, defaultApps));

        search_grid = (GridView) findViewById(R.id.search_grid);
        search = (EditText) findViewById(R.id.search);
        // Only afterTextChanged acts, so every edit, clearing included, reruns search with the
        // whole text.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });

        bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        loadBottomBar();

        findViewById(R.id.menu_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, MoreOption.class));
            }
        });

        // The grant is not awaited: search checks the permission on each query, so contacts join
        // the results once it is given.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 0);
        }

        // Started last, after the home screen is built, so it opens on top of a ready launcher.
        if (Utilities.getDemo(this)) {
            startActivity(new Intent(this, Demo.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume so launches made while away appear; descending ids put the
        // newest entry first, since addRecent deletes and re-saves an app's row.
        recent_grid.setAdapter(new RecentAppAdapter(this, RecentAppInfoNew.listAll(RecentAppInfoNew.class, "id desc"), defaultApps));
    }

    /**
     * Apps whose label starts with the query, case-insensitive, then the contacts whose name does;
     * an empty query hides the results.
     */
    void search(String query) {
        if (query.equals("")) {
            search_grid.setVisibility(View.GONE);
            return;
        }
        ArrayList<AppInfo> results = new ArrayList<>();
        for (AppInfo app : Utilities.apps) {
            // Prefix match ignoring case: query CA matches Camera but not Maps.
            if (app.getAppname().toLowerCase().startsWith(query.toLowerCase())) {
                results.add(app);
            }
        }
        // Without the permission only apps are listed; the contact query is skipped, not
        // attempted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Reads phone rows, so a contact with two numbers appears twice; query + % makes LIKE
            // a prefix match, and rows come sorted by display name.
            Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?", new String[]{query + "%"},
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    AppInfo contact = new AppInfo();
                    // Read by position, so these indexes must follow the projection order: id,
                    // name, number.
                    contact.id = cursor.getLong(0);
                    contact.appname = cursor.getString(1);
                    contact.PhoneNo = cursor.getString(2);
                    results.add(contact);
                }
                cursor.close();
            }
        }
        search_grid.setAdapter(new SearchAdapter(this, results, defaultApps));
        search_grid.setVisibility(View.VISIBLE);
    }

    /**
     * The bottom bar's slots, each kept by package name; long-press picks the slot's app.
     */
    void loadBottomBar() {
        // Cleared first because this runs again after each bottom pick and would otherwise add a
        // second row of cells.
        bottom_bar.removeAllViews();
        for (int i = 0; i < BOTTOM_SLOTS; i++) {
            // Final copy so the long-press listener made in this pass keeps this slot's index.
            final int slot = i;
            // Null for a slot never picked; equals(null) then matches no app, leaving the Add
            // label and no click listener.
            String pname = getPreferences(MODE_PRIVATE).getString("bottom" + i, null);
            View cell = getLayoutInflater().inflate(R.layout.all_app_icons, bottom_bar, false);
            cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView label = (TextView) cell.findViewById(R.id.app_name);
            label.setTypeface(tf);
            label.setText(R.string.add);
            // A saved package no longer installed matches nothing and shows Add again; with
            // several launcher entries per package, the last match by label wins.
            for (final AppInfo app : Utilities.apps) {
                if (app.pname.equals(pname)) {
                    label.setText(app.appname);
                    ((ImageView) cell.findViewById(R.id.app_icon)).setImageDrawable(Utilities.appIcons.get(app.name + app.appname));
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Null when the package has no launch intent, for example one
                            // uninstalled since the bar was drawn; the tap then does nothing.
                            Intent launch = getPackageManager().getLaunchIntentForPackage(app.pname);
                            if (launch == null) return;
                            startActivity(launch);
                            overridePendingTransition(R.anim.fadin, R.anim.fadout);
                            ads_counter++;
                        }
                    });
                }
            }
            cell.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    startActivityForResult(new Intent(MainActivity.this, BootomAppsListActivity.class), REQUEST_BOTTOM_SLOT + slot);
                    return true;
                }
            });
            bottom_bar.addView(cell);
        }
    }

    /**
     * Offers one item, Change app; the picker receives the slot as pos and answers under
     * REQUEST_HOME_SLOT, after which the grid is rebuilt from the saved rows.
     */
    public void showPopup(View v, String pname, final int position) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenu().add(R.string.change_app);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Intent i = new Intent(MainActivity.this, AppsListActivity.class);
                i.putExtra("pos", position);
                startActivityForResult(i, REQUEST_HOME_SLOT);
                return true;
            }
        });
        popup.show();
    }

    /**
     * Item id 1 opens the system details screen and any other id, here 2, the uninstall dialog;
     * both get the package as a URI such as package:org.example.mail.
     */
    public void showAllAppPopup(View v, final String pname, int position) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.getMenu().add(0, 1, 0, R.string.app_info);
        popup.getMenu().add(0, 2, 0, R.string.uninstall);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Uri uri = Uri.parse("package:" + pname);
                if (item.getItemId() == 1) {
                    startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
                } else {
                    startActivity(new Intent(Intent.ACTION_DELETE, uri));
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 5588 counts as a pick; a cancel or any other code leaves the screen as it is.
        if (resultCode != 5588) {
            return;
        }
        // Nothing is stored here for the home grid; it is only rebuilt from the saved rows.
        if (requestCode == REQUEST_HOME_SLOT) {
            home_grid.setAdapter(new CustomAdapter(this, SelectedAppInfoNew.getAll(), defaultApps));
        } else {
            // The index must point into Utilities.apps as the picker saw it; a missing extra gives
            // 0, the first app by label.
            String pname = Utilities.apps.get(data.getIntExtra("index", 0)).pname;
            getPreferences(MODE_PRIVATE).edit().putString("bottom" + (requestCode - REQUEST_BOTTOM_SLOT), pname).apply();
            loadBottomBar();
        }
    }
}
