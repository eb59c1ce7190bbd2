package com.fenvitra.stubs;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Stand-in for the device's wallpaper service (registered in robolectric.properties): getDrawable
 * gives the wallpaper last set, or a plain grey picture before any. Tests and the start only.
 */
@Implements(WallpaperManager.class)
public class ShadowWallpaperManagerStub extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        Bitmap wallpaper = getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Unset gives plain grey here; Android gives its built-in default wallpaper.
        if (wallpaper == null) {
            wallpaper = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
            wallpaper.eraseColor(Color.GRAY);
        }
        return new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), wallpaper);
    }
}
