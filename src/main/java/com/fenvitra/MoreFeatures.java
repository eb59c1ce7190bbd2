/*
 * Shows a settings screen with two switches, drawn edge to edge under a transparent status bar.
 * One switch flips the static MainActivity.fast_key field, and the other flips the gesture setting
 * read and written through Utilities.getgesture and setgesture. Each tap swaps the matching on/off
 * image. The images are first set from the current values, so the screen opens showing the present
 * state.
 */
package com.fenvitra;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvitra.Utils.Utilities;

public class MoreFeatures extends Activity {

    LinearLayout gesture , settling_layout;
    ImageView fast_key_img , gesture_btn_img;
    Context mContxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Lets the window extend past the screen bounds, under the system bars.
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A status bar color takes effect only when the window draws the system bar
                // backgrounds and translucent status is cleared, which this step and the next
                // arrange.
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

        setContentView(R.layout.more_features);
        mContxt = this;

        // Lays the content out behind the status bar while keeping insets stable as the bars show
        // and hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        gesture = (LinearLayout) findViewById(R.id.gesture_btn);
        fast_key_img = (ImageView) findViewById(R.id.fast_key_image);
        gesture_btn_img = (ImageView) findViewById(R.id.gesture_btn_img);
        settling_layout = (LinearLayout) findViewById(R.id.settling_layout);


        // The starting image follows the in-memory static flag, so it reflects any change made
        // earlier in this process.
        if(MainActivity.fast_key){
            fast_key_img.setImageResource(R.drawable.keyboard_on);
        }else {
            fast_key_img.setImageResource(R.drawable.keyboard_off);

        }


        if(Utilities.getgesture(mContxt)){
            gesture_btn_img.setImageResource(R.drawable.gesture_on);
        }else {
            gesture_btn_img.setImageResource(R.drawable.gesture_off);

        }



        settling_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the static field changes here; this handler stores nothing.
                if(MainActivity.fast_key){
                    MainActivity.fast_key = false;
                    fast_key_img.setImageResource(R.drawable.keyboard_off);
                }else {
                    MainActivity.fast_key = true;
                    fast_key_img.setImageResource(R.drawable.keyboard_on);

                }

            }
        });

        gesture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the stored value and writes its opposite, so the image matches what was
                // just saved.
                if(Utilities.getgesture(mContxt)){
                    Utilities.setgesture(mContxt,false);
                    gesture_btn_img.setImageResource(R.drawable.gesture_off);
                }else {
                    Utilities.setgesture(mContxt,true);
                    gesture_btn_img.setImageResource(R.drawable.gesture_on);
                }

            }
        });









    }
}
