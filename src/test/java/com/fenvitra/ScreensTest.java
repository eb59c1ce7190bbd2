/*
 * Walks the launcher's screens under Robolectric with native graphics: the first-run intro pager,
 * the menu and the screen each row starts, the settings toggles, the privacy page, and three ways
 * of setting a wallpaper. Most tests begin with menu(), which clears the first-run flag, starts
 * MainActivity, clicks its menu button and builds MoreOption through next(). next() rebuilds a
 * screen from the intent its caller started last. Stored flags are read back through Utilities,
 * and wallpapers are checked by one pixel of WallpaperManager's drawable.
 */
package com.fenvitra;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvitra.Utils.Utilities;
import com.fenvitra.Wallpaper.BackgroundSelection;
import com.fenvitra.fullscreenapp.WallpaperPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    /** Builds the screen that the activity started last, from the intent it started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the intent, so a later call sees only later starts, and
        // the class check fails before a wrong screen is built.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building with that same intent keeps its action and data, and setup() runs create, start
        // and resume so the views and listeners exist.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent started(Activity from, int row) {
        from.findViewById(row).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    static MoreOption menu() {
        // False is the value Skip and Done leave behind in the intro test, so the menu is reached
        // as after a finished first run.
        Utilities.setDemo(RuntimeEnvironment.getApplication(), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_button).performClick();
        return next(main, MoreOption.class);
    }

    static int icon(Activity screen, int image) {
        // getCreatedFromResId gives the resource id the image's drawable came from, so toggles are
        // checked by drawable id rather than by pixels.
        return shadowOf(((ImageView) screen.findViewById(image)).getDrawable()).getCreatedFromResId();
    }

    static int wallpaperPixel() {
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The cast needs a picture wallpaper, which ShadowWallpaperManagerStub gives; the test
        // with the ColourWallpaper shadow never calls this.
        return ((BitmapDrawable) manager.getDrawable()).getBitmap().getPixel(0, 0);
    }

    static void visible(Activity screen, int... views) {
        for (int view : views) {
            assertEquals(View.VISIBLE, screen.findViewById(view).getVisibility());
        }
    }

    static void gone(Activity screen, int... views) {
        for (int view : views) {
            assertEquals(View.GONE, screen.findViewById(view).getVisibility());
        }
    }

    @Test
    public void introMovesThroughItsPagesAndSkipOrDoneEndTheFirstRun() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Demo demo = next(main, Demo.class);
        android.support.v4.view.ViewPager flip = (android.support.v4.view.ViewPager) demo.findViewById(R.id.flip);
        String titles = "";
        // A ViewPager's children are only the pages it has built so far, so only the first title
        // is asserted.
        for (int i = 0; i < flip.getChildCount(); i++) {
            titles += ((TextView) flip.getChildAt(i).findViewById(R.id.intro_title)).getText() + ";";
        }
        assertTrue(titles.contains("Welcome;"));
        gone(demo, R.id.prev, R.id.nxt, R.id.done);

        // Trace: start_buuton goes to page 1, showing prev and nxt; nxt goes to page 2, where done
        // replaces nxt; two prev clicks return to page 0.
        demo.findViewById(R.id.start_buuton).performClick();
        assertEquals(1, flip.getCurrentItem());
        visible(demo, R.id.prev, R.id.nxt);
        gone(demo, R.id.skip, R.id.start_buuton, R.id.done);
        demo.findViewById(R.id.nxt).performClick();
        assertEquals(2, flip.getCurrentItem());
        visible(demo, R.id.prev, R.id.done);
        gone(demo, R.id.nxt, R.id.skip);
        demo.findViewById(R.id.prev).performClick();
        demo.findViewById(R.id.prev).performClick();
        assertEquals(0, flip.getCurrentItem());
        visible(demo, R.id.skip, R.id.start_buuton);
        gone(demo, R.id.prev, R.id.nxt);

        demo.findViewById(R.id.skip).performClick();
        assertTrue(demo.isFinishing());
        assertFalse(Utilities.getDemo(demo));

        // The flag is set back and Demo is built directly, so Done is checked on its own: three
        // clicks reach page 2 and end the run.
        Utilities.setDemo(demo, true);
        Demo again = Robolectric.buildActivity(Demo.class).setup().get();
        again.findViewById(R.id.start_buuton).performClick();
        again.findViewById(R.id.nxt).performClick();
        again.findViewById(R.id.done).performClick();
        assertTrue(again.isFinishing());
        assertFalse(Utilities.getDemo(again));
    }

    @Test
    public void menuOpensOverTheBlurredWallpaperAndLeadsToEachScreen() {
        MoreOption menu = menu();
        // The background is a bitmap made from the wallpaper, and blurring the uniform grey
        // default keeps its colour, so the centre pixel must equal the wallpaper pixel.
        Bitmap background = ((BitmapDrawable) menu.findViewById(R.id.more_option_main).getBackground()).getBitmap();
        assertEquals(wallpaperPixel(), background.getPixel(background.getWidth() / 2, background.getHeight() / 2));

        // The icon follows the stored 3D flag: each d_bg click flips both, so two clicks restore
        // off.
        assertEquals(R.drawable.d_off, icon(menu, R.id.three_D_image));
        menu.findViewById(R.id.d_bg).performClick();
        assertTrue(Utilities.get3Dwallpaper(menu));
        assertEquals(R.drawable.d_on, icon(menu, R.id.three_D_image));
        menu.findViewById(R.id.d_bg).performClick();
        assertFalse(Utilities.get3Dwallpaper(menu));
        assertEquals(R.drawable.d_off, icon(menu, R.id.three_D_image));

        // Each started() call consumes its own intent, so every row is checked only against the
        // start it caused.
        assertEquals(MoreFeatures.class.getName(), started(menu, R.id.settling_layout).getComponent().getClassName());
        assertEquals(Privacy.class.getName(), started(menu, R.id.privacy_layout).getComponent().getClassName());
        assertEquals(ThemeList.class.getName(), started(menu, R.id.theme_api).getComponent().getClassName());
        assertEquals(BackgroundSelection.class.getName(), started(menu, R.id.more_wallpaper).getComponent().getClassName());
        Intent picker = started(menu, R.id.wallpaper_layout);
        assertEquals(WallpaperPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(Intent.ACTION_SET_WALLPAPER, picker.getAction());
        assertTrue(started(menu, R.id.more_apps).getDataString().startsWith("https://play.google.com/store/apps/developer"));
        assertEquals("market://details?id=com.fenvitra", started(menu, R.id.rate_us).getDataString());

        // with no app store the rate link opens nothing, and the menu still closes
        menu = menu();
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // that no activity resolves, which the market link is here.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        menu.findViewById(R.id.rate_us).performClick();
        assertTrue(menu.isFinishing());
    }

    /** A wallpaper that is no picture, such as a plain colour. */
    @Implements(WallpaperManager.class)
    public static class ColourWallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(Color.BLUE);
        }
    }

    @Test
    @Config(shadows = ColourWallpaper.class)
    public void menuOpensOverAWallpaperThatIsNoPicture() {
        // A ColorDrawable gives no bitmap to blur, so the menu opens with no background.
        assertNull(menu().findViewById(R.id.more_option_main).getBackground());
    }

    @Test
    public void settingsToggleFastKeyAndGesture() {
        // fast_key is a static field, so it is set to false first to give the off icon a known
        // start.
        MainActivity.fast_key = false;
        MoreOption menu = menu();
        menu.findViewById(R.id.settling_layout).performClick();
        MoreFeatures settings = next(menu, MoreFeatures.class);
        assertEquals(R.drawable.keyboard_off, icon(settings, R.id.fast_key_image));
        // This is the settings screen's own settling_layout row, not the menu's, and it toggles
        // the fast key.
        settings.findViewById(R.id.settling_layout).performClick();
        assertTrue(MainActivity.fast_key);
        assertEquals(R.drawable.keyboard_on, icon(settings, R.id.fast_key_image));

        assertEquals(R.drawable.gesture_off, icon(settings, R.id.gesture_btn_img));
        settings.findViewById(R.id.gesture_btn).performClick();
        assertTrue(Utilities.getgesture(settings));
        assertEquals(R.drawable.gesture_on, icon(settings, R.id.gesture_btn_img));
    }

    @Test
    public void privacyLoadsThePolicyWithJavaScript() {
        MoreOption menu = menu();
        menu.findViewById(R.id.privacy_layout).performClick();
        WebView page = (WebView) next(menu, Privacy.class).findViewById(R.id.web_privacy);
        assertTrue(page.getSettings().getJavaScriptEnabled());
        assertEquals("https://policy.example/privacy", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void themesBackgroundsAndThePickerSetTheWallpaper() {
        MoreOption menu = menu();
        menu.findViewById(R.id.theme_api).performClick();
        ThemeList themes = next(menu, ThemeList.class);
        // Position 1 is the second theme: picking it sets the wallpaper and closes the list, and
        // 0xFF1B5E20 is the colour expected for that theme.
        themes.getListView().performItemClick(null, 1, 1);
        assertTrue(themes.isFinishing());
        assertEquals(0xFF1B5E20, wallpaperPixel());

        menu.findViewById(R.id.more_wallpaper).performClick();
        BackgroundSelection backgrounds = next(menu, BackgroundSelection.class);
        ((GridView) backgrounds.findViewById(R.id.background_grid)).performItemClick(null, 2, 2);
        assertTrue(backgrounds.isFinishing());
        // Position 2 leaves 0xFFEF6C00 as the wallpaper, which the cancelled pick below must keep.
        assertEquals(0xFFEF6C00, wallpaperPixel());

        menu.findViewById(R.id.wallpaper_layout).performClick();
        Intent pickerIntent = shadowOf(menu).getNextStartedActivity();
        WallpaperPickerActivity cancelled = Robolectric.buildActivity(WallpaperPickerActivity.class, pickerIntent).setup().get();
        Intent gallery = shadowOf(cancelled).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        // receiveResult matches this intent to the picker's request code, and a cancel finishes
        // the picker without changing the wallpaper.
        shadowOf(cancelled).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(0xFFEF6C00, wallpaperPixel());

        // An 8 by 8 magenta PNG is registered under a content uri, so the picker reads those bytes
        // through the content resolver as it would a gallery image.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://gallery/images/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        WallpaperPickerActivity picker = Robolectric.buildActivity(WallpaperPickerActivity.class, pickerIntent).setup().get();
        // Returning OK with the uri as data makes the picker decode it, set it and finish; every
        // pixel is magenta, so pixel (0,0) is too.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
        assertTrue(picker.isFinishing());
        assertEquals(Color.MAGENTA, wallpaperPixel());
    }
}
