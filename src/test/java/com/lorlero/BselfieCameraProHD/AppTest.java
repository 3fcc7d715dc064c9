/*
 * Shared helpers for Robolectric tests. Photos are 64 by 48 solid-colour JPEGs under external
 * storage. Screens are reached by tapping the home grid and following the next started intent into
 * a newly built activity, and picks go through the latest dialog's list. Colours are compared per
 * channel with a tolerance, because JPEG shifts them slightly.
 */
package com.lorlero.BselfieCameraProHD;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.*;
import java.io.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the screens followed as a user goes, and solid-colour photos. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Helpers index this by photo number, so a test gets at most four distinct photo colours.
     */
    static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};

    static File storage(String folder) {
        return new File(Environment.getExternalStorageDirectory(), folder);
    }

    static File photo(String folder, String name, int color) throws IOException {
        storage(folder).mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(storage(folder), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static void assertColor(int expected, Bitmap bitmap, int x, int y) {
        int actual = bitmap.getPixel(x, y);
        // Red, green and blue must each be within 11 of the expected value. A failure reports the
        // actual pixel in hex.
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    static Bitmap bitmap(View image) {
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tap(MainActivity home, int entry) {
        home.gridView.performItemClick(home.gridView.getChildAt(entry), entry, entry);
    }

    static GridView picker() {
        // The latest dialog's list view holds the photos offered for picking.
        return (GridView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
    }

    static void pick(int photo) {
        picker().performItemClick(null, photo, photo);
    }

    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails unless the next started intent targets screen, then builds that screen with the
        // same intent so its extras arrive as sent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }
}
