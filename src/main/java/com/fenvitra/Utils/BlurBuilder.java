/*
 * Shrinks the image, then box-blurs the small copy channel by channel, returning a new ARGB_8888
 * bitmap at the reduced size.
 */
package com.fenvitra.Utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap in plain Java: scales it down, then averages each pixel with its neighbours.
 */
public class BlurBuilder {

    private static final float BITMAP_SCALE = 0.2f;
    private static final int BLUR_RADIUS = 4;

    public static Bitmap blur(Context context, Bitmap image) {
        // Example: 1080 by 1920 becomes 216 by 384; max keeps a tiny image at least 1 by 1.
        int width = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
        int height = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
        Bitmap small = Bitmap.createScaledBitmap(image, width, height, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] blurred = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -BLUR_RADIUS; dy <= BLUR_RADIUS; dy++) {
                    for (int dx = -BLUR_RADIUS; dx <= BLUR_RADIUS; dx++) {
                        // Clamping repeats edge pixels, so each output averages exactly 81 samples
                        // of the 9 by 9 block.
                        int px = Math.min(width - 1, Math.max(0, x + dx));
                        int py = Math.min(height - 1, Math.max(0, y + dy));
                        int p = pixels[py * width + px];
                        // Unsigned shift because alpha sits in the top bits; a signed shift would
                        // make an opaque alpha negative.
                        a += p >>> 24;
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        n++;
                    }
                }
                // Integer division truncates each average; the channels are packed back in ARGB
                // order.
                blurred[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888);
    }
}
