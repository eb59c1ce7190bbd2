package com.fenvitra.stubs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.TextView;

import com.fenvitra.MainActivity;
import com.fenvitra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (README): runs the launcher in its host, Robolectric, as a device would.
 * It installs the apps named by -Dapps, adds two contacts, starts MainActivity through its
 * launcher intent, prints what the home screen shows and writes target/home.png; -Dsearch types
 * a query into the search field.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    static String labels(Adapter adapter, ViewGroup parent) {
        String shown = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            shown += (i > 0 ? ", " : "") + ((TextView) adapter.getView(i, null, parent).findViewById(R.id.app_name)).getText();
        }
        return shown;
    }

    @Test
    public void start() throws Exception {
        for (String label : System.getProperty("apps", "Camera,Mail,Maps,Music").split(",")) {
            Device.installApp("org.example." + label.trim().toLowerCase().replace(" ", ""), label.trim());
        }
        Device.contacts();
        Device.addContact(1, "Carla", "555-0101");
        Device.addContact(2, "Mario", "555-0102");

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        String query = System.getProperty("search", "");
        ((TextView) main.findViewById(R.id.search)).setText(query);
        shadowOf(Looper.getMainLooper()).idle();

        GridView home = (GridView) main.findViewById(R.id.home_grid);
        GridView recents = (GridView) main.findViewById(R.id.recent_grid);
        GridView results = (GridView) main.findViewById(R.id.search_grid);
        RecyclerView allApps = (RecyclerView) main.findViewById(R.id.all_apps);
        String all = "";
        for (int i = 0; i < allApps.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = allApps.getAdapter().createViewHolder(allApps, 0);
            allApps.getAdapter().bindViewHolder(holder, i);
            all += (i > 0 ? ", " : "") + ((TextView) holder.itemView.findViewById(R.id.app_name)).getText();
        }
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.bottom_bar);
        String bottom = "";
        for (int i = 0; i < bar.getChildCount(); i++) {
            bottom += (i > 0 ? ", " : "") + ((TextView) bar.getChildAt(i).findViewById(R.id.app_name)).getText();
        }
        System.out.println("Home slots: " + labels(home.getAdapter(), home));
        System.out.println("Recents: " + labels(recents.getAdapter(), recents));
        System.out.println("All apps: " + all);
        System.out.println("Bottom bar: " + bottom);
        if (!query.isEmpty()) {
            System.out.println("Search \"" + query + "\": " + labels(results.getAdapter(), results));
        }
        Intent opened = shadowOf(main).getNextStartedActivity();
        System.out.println("Opened: " + (opened == null ? "nothing" : opened.getComponent().getClassName()));

        View screen = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        try (FileOutputStream png = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Screen: target/home.png");
    }
}
