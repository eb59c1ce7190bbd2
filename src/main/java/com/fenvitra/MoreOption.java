/*
 * Shows a menu screen over a blurred copy of the current wallpaper, with its icon block fading in.
 * Each row opens another screen (MoreFeatures, Privacy, ThemeList, BackgroundSelection or the
 * wallpaper picker), opens a store page, or toggles the 3D wallpaper setting kept through
 * Utilities. The window setup at the start makes the status bar transparent and lets content draw
 * beneath it. The wallpaper, more-apps and rate rows finish this screen after launching, while the
 * other rows leave it on the back stack.
 */
package com.fenvitra;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenvitra.Utils.BlurBuilder;
import com.fenvitra.Utils.Utilities;
import com.fenvitra.Wallpaper.BackgroundSelection;
import com.fenvitra.fullscreenapp.WallpaperPickerActivity;

public class MoreOption extends Activity {

    LinearLayout wallpaper_layout ,privacy_layout, settling_layout,more_apps,rate_us , more_wallpaper , d_bg ,theme_api ;
    ImageView three_D_image , fast_key_img;
    Context mContxt;
    /**
     * Request code sent with the wallpaper picker launch.
     */
    private static final int REQUEST_PICK_WALLPAPER = 10;
    LinearLayout more_option_main ,all_icons_layout;

    /**
     * setBackground, used below, exists from API 16 on; the version check in onCreate sends older
     * devices to setBackgroundDrawable.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        // Drawing the system bar backgrounds and clearing translucent status are both needed
        // before the transparent status bar color takes effect.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(android.R.color.transparent));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        setContentView(R.layout.more_option);


        mContxt = this;

        // Content is laid out full screen behind the status bar, with stable insets.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        three_D_image = (ImageView) findViewById(R.id.three_D_image);
        privacy_layout = (LinearLayout) findViewById(R.id.privacy_layout);
        theme_api = (LinearLayout) findViewById(R.id.theme_api);
        fast_key_img = (ImageView) findViewById(R.id.fast_key_image);
        more_option_main = (LinearLayout) findViewById(R.id.more_option_main);
        all_icons_layout = (LinearLayout)findViewById(R.id.all_icons_layout);

        // The wallpaper is read once, when the screen is created; a later wallpaper change shows
        // only when the screen is built again.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance( this );
        Drawable wallpaperDrawable = wallpaperManager.getDrawable();
        // A wallpaper that is no BitmapDrawable gives no bitmap; the blur below then fails inside
        // the try, and the layout keeps its own background.
        Bitmap bitmap = wallpaperDrawable instanceof BitmapDrawable ? ((BitmapDrawable)wallpaperDrawable).getBitmap() : null;
        Bitmap newBitmap = null;
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        // Any failure while blurring or setting the background is caught and logged, leaving the
        // layout's own background in place.
        try {
            // Below API 16 a fixed drawable is used instead of the blurred wallpaper.
            if(sdkVersion < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                more_option_main.setBackgroundDrawable(getResources().getDrawable(R.drawable.all_main_bg));
            } else {
                 newBitmap = BlurBuilder.blur(this, bitmap);

                // The blurred bitmap is wrapped as a drawable using this activity's resources,
                // which give it the screen density.
                more_option_main.setBackground(new BitmapDrawable(getResources(),newBitmap));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The fade-in plays once, when the screen is created.
        Animation fadeIn = AnimationUtils.loadAnimation(getBaseContext(),  R.anim.icon_fade_in);
        all_icons_layout.startAnimation(fadeIn);

        wallpaper_layout = (LinearLayout) findViewById(R.id.wallpaper_layout);
        settling_layout = (LinearLayout) findViewById(R.id.settling_layout);
        d_bg = (LinearLayout) findViewById(R.id.d_bg);
        more_apps = (LinearLayout) findViewById(R.id.more_apps);
        rate_us = (LinearLayout) findViewById(R.id.rate_us);
        more_wallpaper = (LinearLayout) findViewById(R.id.more_wallpaper);

        // The starting image reflects the stored 3D wallpaper setting.
        if(Utilities.get3Dwallpaper(mContxt)){
            three_D_image.setImageResource(R.drawable.d_on);
        }else {
            three_D_image.setImageResource(R.drawable.d_off);

        }


        // Opens the switches screen without finishing, so back returns to this menu.
        settling_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i =new Intent(MoreOption.this,MoreFeatures.class);
                startActivity(i);

            }
        });

        privacy_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MoreOption.this,Privacy.class);
                startActivity(i);
            }
        });

        theme_api.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent theme_list = new Intent(MoreOption.this,ThemeList.class);
                startActivity(theme_list);
            }
        });

        wallpaper_layout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Explicit intent to the app's own picker, carrying ACTION_SET_WALLPAPER as its
                // action.
                Intent intentWallpaper = (new Intent()).setClass(MoreOption.this,  WallpaperPickerActivity.class);
                intentWallpaper.setAction(Intent.ACTION_SET_WALLPAPER);
                // A failed launch shows a toast; either way this screen closes right after.
                try {
                    MoreOption.this.startActivityForResult(intentWallpaper, REQUEST_PICK_WALLPAPER);
                } catch (Exception e) {
                    Toast.makeText(getApplication(), "To be Done", Toast.LENGTH_SHORT).show();

                }
                MoreOption.this.finish();
            }
        });

        d_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes the opposite of the stored value and shows the image for the new state.
                if(Utilities.get3Dwallpaper(mContxt)){
                    Utilities.set3Dwallpaper(mContxt,false);
                    three_D_image.setImageResource(R.drawable.d_off);
                }else {
                    Utilities.set3Dwallpaper(mContxt,true);
                    three_D_image.setImageResource(R.drawable.d_on);
                }
            }
        });

        more_apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the developer's store page as a web address, with the catch starting the
                // same intent; this screen then closes.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
                catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
                }
                MoreOption.this.finish();

            }
        });

        rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The market scheme needs a store app; with none installed there is nothing to open.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ MoreOption.this.getPackageName()));
                // The details address is built from this app's own package name. A missing handler
                // is only logged, and the screen closes either way.
                try {
                    MoreOption.this.startActivity(rateIntent);
                } catch (ActivityNotFoundException anfe) {
                    anfe.printStackTrace();
                }

                MoreOption.this.finish();

            }
        });

        more_wallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the background gallery and keeps this menu open beneath it.
                Intent intent = new Intent(MoreOption.this,BackgroundSelection.class);
                MoreOption.this.startActivity(intent);
            }
        });

    }
}
