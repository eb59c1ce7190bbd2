/*
 * Has no screen of its own: onCreate at once asks for an image of any type, and onActivityResult
 * decodes the returned stream, sets it as the wallpaper and finishes.
 */
package com.fenvitra.fullscreenapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.fenvitra.Wallpaper.BackgroundSelection;

import java.io.FileNotFoundException;

/**
 * Asks the gallery for a picture and sets it as the wallpaper; a cancelled pick changes nothing.
 */
public class WallpaperPickerActivity extends Activity {

    private static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            try {
                // A URI that cannot be opened is only logged; nothing is set.
                BackgroundSelection.applyWallpaper(this, BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData())));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Finishes in every case, picked, failed or cancelled.
        finish();
    }
}
