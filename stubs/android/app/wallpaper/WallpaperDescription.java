package android.app.wallpaper;

/**
 * Stand-in: an empty class for Robolectric's WallpaperManager shadow, which names it though
 * android-all 35 lacks it. Tests and the start only.
 */
public class WallpaperDescription {
}
