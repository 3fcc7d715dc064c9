/*
 * Starts the app the way the launcher would and lets its 5 s splash delay pass on the looper
 * clock. It then follows the started activity to the home screen and waits for the ads. Finally it
 * prints the title, the grid entries and the ad pages, and renders the decor view to a PNG.
 */
package com.lorlero.BselfieCameraProHD;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.*;

import static org.robolectric.Shadows.shadowOf;

/** The app's start (no test): the launcher activity, its 5 s, then the home screen, printed and saved. */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class is taken from the manifest's launch intent, so this follows whichever
        // activity is declared as the launcher.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MainActivity home = follow(splash, MainActivity.class).get();
        // Runs at least 5 rounds and keeps going while adAdapter is null, for at most 100 rounds
        // (about 10 s). Each round sleeps for real, so work off the main looper can progress, then
        // runs 100 ms of main-looper work.
        for (int wait = 0; wait < 5 || wait < 100 && home.adAdapter == null; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Title: " + home.toolbar.getTitle());
        for (int k = 0; k < home.gridView.getChildCount(); k++) {
            System.out.println("Entry " + k + ": " + ((TextView) home.gridView.getChildAt(k).findViewById(R.id.title)).getText());
        }
        for (AdItem ad : home.adItems) {
            System.out.println("Ad page: " + ad.getAppImg() + " -> " + ad.getAppUrl());
        }
        View screen = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the PNG matches the screen
        // Robolectric laid out.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // The path is relative to the working directory, and a target folder must already exist
        // there or opening the stream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/home.png");
    }
}
