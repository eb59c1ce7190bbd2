/*
 * Robolectric tests that drive MainActivity through its real lifecycle on a stubbed device. setUp
 * installs three example apps and one contact, start turns the intro off and builds the activity,
 * and the helpers read cell labels, lay out or bind single cells, pop started intents and replay a
 * picker's result into MainActivity. Each test covers one area: first start, home slots, the
 * all-apps menu, recents, search and the bottom bar.
 */
package com.fenvitra;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.fenvitra.Utils.Utilities;
import com.fenvitra.stubs.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUp() {
        // With the launcher's own entry these make four apps; the tests rely on Camera at index 0,
        // Mail at 2 and Maps at 3 of the label order.
        Device.installApp("org.example.camera", "Camera");
        Device.installApp("org.example.mail", "Mail");
        Device.installApp("org.example.maps", "Maps");
        Device.contacts();
        // The id 42 and this number are what the search test reads back.
        Device.addContact(42, "Carla", "555-0101");
    }

    void start() {
        // Turned off before the build so no intro start sits ahead of the intents the tests check.
        Utilities.setDemo(RuntimeEnvironment.getApplication(), false);
        // setup drives the activity from create through resume and makes it visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    static String label(Adapter adapter, int position) {
        View cell = adapter.getView(position, null, null);
        return ((TextView) cell.findViewById(R.id.app_name)).getText().toString();
    }

    static View cell(Adapter adapter, int position) {
        return adapter.getView(position, null, null);
    }

    /** A home slot as the grid lays it out, so that its long-press has a parent to reach. */
    View homeCell(int position) {
        // Idling the main looper lets the grid lay out its children, which getChildAt reads.
        shadowOf(Looper.getMainLooper()).idle();
        return ((GridView) main.findViewById(R.id.home_grid)).getChildAt(position);
    }

    View allAppsCell(int position) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.all_apps);
        // Creates and binds one holder by hand rather than reading a laid-out child.
        RecyclerView.ViewHolder holder = grid.getAdapter().createViewHolder(grid, 0);
        grid.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    String launched() {
        // Pops the oldest unread started intent and returns its target package.
        return shadowOf(main).getNextStartedActivity().getComponent().getPackageName();
    }

    /** Takes the picker that MainActivity started, picks the row, and hands its result back. */
    void pick(Class<? extends Activity> picker, int row) {
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(picker.getName(), request.intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(picker, request.intent).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.apps_list);
        // A real item click on the row, with position and id both set to it.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // Hands back the picker's own result code and data, so onActivityResult sees exactly what
        // it set.
        shadowOf(main).receiveResult(request.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void startLoadsAppsSeedsHomeAndOpensIntro() {
        // Built without start, so the demo flag keeps its default and the intro opens.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        Adapter home = ((GridView) main.findViewById(R.id.home_grid)).getAdapter();
        // the three example apps and the launcher itself, by label
        assertEquals(4, home.getCount());
        assertEquals("Camera", label(home, 0));
        assertEquals("Maps", label(home, 3));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.all_apps)).getAdapter().getItemCount());
        assertEquals(0, ((GridView) main.findViewById(R.id.recent_grid)).getAdapter().getCount());
        // Four cells even though no slot has been picked.
        assertEquals(4, ((LinearLayout) main.findViewById(R.id.bottom_bar)).getChildCount());
        assertEquals(Demo.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeSlotLaunchesAndIsChangedThroughThePicker() {
        // Ten apps counting the launcher, so the eight seeded slots run from Camera to Sky and row
        // 9 of the picker is Zoo.
        for (String name : new String[]{"Notes", "Phone", "Radio", "Sky", "Tv", "Zoo"}) {
            Device.installApp("org.example." + name.toLowerCase(), name);
        }
        start();
        GridView grid = (GridView) main.findViewById(R.id.home_grid);
        // Slot 0 holds Camera, the first app by label.
        homeCell(0).performClick();
        assertEquals("org.example.camera", launched());

        // the long-press takes the press, so no click follows the popup
        assertTrue(homeCell(0).performLongClick());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's only item is Change app; calling its listener starts the home picker.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        // the picker lists the installed apps by label; the first eight fill the home slots
        pick(AppsListActivity.class, 9);
        // Read through grid.getAdapter, which now returns the adapter rebuilt in onActivityResult.
        assertEquals("Zoo", label(grid.getAdapter(), 0));

        // Mail is already on the home screen: the slot keeps Zoo
        homeCell(0).performLongClick();
        popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        pick(AppsListActivity.class, 2);
        assertEquals("Zoo", label(grid.getAdapter(), 0));
    }

    @Test
    public void allAppsLaunchAndOfferInfoAndUninstall() {
        start();
        allAppsCell(2).performClick();
        assertEquals("org.example.mail", launched());

        allAppsCell(2).performLongClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 is App info and item 1 Uninstall, the order showAllAppPopup adds them.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:org.example.mail", info.getDataString());
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(1));
        Intent uninstall = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.mail", uninstall.getDataString());
    }

    @Test
    public void recentsListLaunchedAppsNewestFirst() {
        start();
        // Camera from home, then Maps and Camera again from all apps: the repeat replaces Camera's
        // older entry, leaving two entries with Camera newest.
        homeCell(0).performClick();
        allAppsCell(3).performClick();
        allAppsCell(0).performClick();
        // Pause and resume so onResume rebuilds the recents adapter from the saved rows.
        controller.pause().resume();

        Adapter recents = ((GridView) main.findViewById(R.id.recent_grid)).getAdapter();
        assertEquals(2, recents.getCount());
        assertEquals("Camera", label(recents, 0));
        assertEquals("Maps", label(recents, 1));
        // Drops the three launch intents so the next read sees only the recents tap.
        shadowOf(main).clearNextStartedActivities();
        cell(recents, 1).performClick();
        assertEquals("org.example.maps", launched());

        // an app uninstalled since: the tap starts nothing
        shadowOf(main.getPackageManager()).removeActivity(new ComponentName("org.example.maps", "org.example.maps.MainActivity"));
        shadowOf(main.getPackageManager()).removePackage("org.example.maps");
        cell(recents, 1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchListsAppsAndContacts() {
        start();
        TextView search = (TextView) main.findViewById(R.id.search);
        GridView results = (GridView) main.findViewById(R.id.search_grid);
        // Upper-case query: it still matches the app Camera and the contact Carla, whose cell
        // shows the number as its label.
        search.setText("CA");
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(2, results.getAdapter().getCount());
        assertEquals("Camera", label(results.getAdapter(), 0));
        assertEquals("555-0101", label(results.getAdapter(), 1));

        cell(results.getAdapter(), 0).performClick();
        assertEquals("org.example.camera", launched());
        // A contact cell opens the contact's page by its id, 42, through ACTION_VIEW.
        cell(results.getAdapter(), 1).performClick();
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI + "/42", contact.getDataString());
        // a contact drawn into a cell that showed an app keeps none of the app's icon
        View recycled = cell(results.getAdapter(), 0);
        results.getAdapter().getView(1, recycled, results);
        assertNull(((ImageView) recycled.findViewById(R.id.app_icon)).getDrawable());

        search.setText("");
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void bottomBarSlotIsPickedAndLaunches() {
        start();
        LinearLayout bar = (LinearLayout) main.findViewById(R.id.bottom_bar);
        // An unpicked slot has no click listener, so nothing starts.
        bar.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Long-press on slot 1 starts the bottom picker with request code 11.
        bar.getChildAt(1).performLongClick();
        // Row 3 is Maps; onActivityResult saves it under bottom1 and rebuilds the bar, so
        // getChildAt(1) is already a new cell.
        pick(BootomAppsListActivity.class, 3);
        TextView slot = (TextView) bar.getChildAt(1).findViewById(R.id.app_name);
        assertEquals("Maps", slot.getText().toString());
        bar.getChildAt(1).performClick();
        assertEquals("org.example.maps", launched());
    }
}
