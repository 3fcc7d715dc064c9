package com.lorlero.BselfieCameraProHD;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the app's screens followed as a user goes, and solid-colour photos. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static File storage(String folder) {
        return new File(Environment.getExternalStorageDirectory(), folder);
    }

    static File photo(String folder, String name, int color) throws IOException {
        storage(folder).mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(storage(folder), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    static void assertColor(int expected, String path, int x, int y) {
        int actual = BitmapFactory.decodeFile(path).getPixel(x, y);
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void tap(MainActivity home, int entry) {
        home.gridView.performItemClick(home.gridView.getChildAt(entry), entry, entry);
    }

    static GridView picker() {
        return (GridView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
    }

    static void pick(int photo) {
        picker().performItemClick(null, photo, photo);
    }

    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }
}
