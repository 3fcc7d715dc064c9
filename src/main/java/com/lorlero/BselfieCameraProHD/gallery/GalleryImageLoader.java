/*
 * Loads picture files into ImageViews through decode, either at once or, while hold(true) is in
 * force, by keeping one pending load per view. Held loads run in the order they were requested
 * when hold(false) comes. The hold flag and the map are static, so every instance shares them.
 */
package com.lorlero.BselfieCameraProHD.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows photo files scaled down to about the asked size; while held (see GalleryOptions) each
 * view's latest load waits.
 */
public class GalleryImageLoader implements cn.finalteam.galleryfinal.e {
    private static boolean held;
    private static final Map<ImageView, Runnable> heldLoads = new LinkedHashMap<>();

    @Override
    public void a(final String path, final ImageView view, final int width, final int height) {
        Runnable load = new Runnable() {
            @Override
            public void run() {
                view.setImageBitmap(decode(path, width, height));
            }
        };
        // Removing first drops the view's older pending load. A new held load then goes to the end
        // of the insertion order.
        heldLoads.remove(view);
        if (held) {
            heldLoads.put(view, load);
        } else {
            load.run();
        }
    }

    static void hold(boolean hold) {
        held = hold;
        if (!hold) {
            for (Runnable load : heldLoads.values()) {
                load.run();
            }
            heldLoads.clear();
        }
    }

    /** Decodes with the largest power-of-two sample size that keeps width by height pixels. */
    public static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size while one more halving would still leave at least width by
        // height. For example, a 4000 by 3000 file asked for 1024 by 1024 stops at 2 and gives
        // 2000 by 1500.
        while (options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
