/*
 * Tests the home screen's ad pager against a local HTTP server that serves a JSON ad list and
 * solid-colour images from test storage. homeWithAds writes the list, sets the ads.url system
 * property to the list's address, opens the home screen and polls until pages show their images.
 * The tests check one page per ad with its colour and link, the slide task wrapping round, and the
 * background kept for an ad without an image.
 */
package com.lorlero.BselfieCameraProHD;

import adserver.AdServer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.Files;
import org.json.*;
import org.junit.*;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AdsTest extends AppTest {
    /**
     * Pixel value expected where a page shows its background. shown also returns it for a page the
     * pager has not created yet.
     */
    static final int PLACEHOLDER = 0xFF263238;
    HttpServer server;

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** The home screen with ads served on loopback, one per colour; 0 is an ad without image. */
    MainActivity homeWithAds(int... colors) throws Exception {
        server = AdServer.start(storage("ads/api.php").toPath(), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JSONArray list = new JSONArray();
        for (int k = 0; k < colors.length; k++) {
            JSONObject ad = new JSONObject();
            if (colors[k] != 0) {
                ad.put("appImg", base + photo("ads", k + ".jpg", colors[k]).getName());
            }
            list.put(ad.put("appUrl", "market://details?id=ad" + k));
        }
        Files.write(storage("ads/api.php").toPath(), list.toString().getBytes());
        System.setProperty("ads.url", base + "android_ads/api.php");
        MainActivity home = home();
        // Polls up to 100 times, 50 ms apart, idling the main looper so responses are delivered.
        // It stops once the adapter exists, page 1 is loaded, and page 0 is loaded too when it has
        // an image.
        for (int wait = 0; wait < 100 && (home.adAdapter == null || shown(home, 1) == PLACEHOLDER || colors[0] != 0 && shown(home, 0) == PLACEHOLDER); wait++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return home;
    }

    static int shown(MainActivity home, int page) {
        // Pixel (32, 24) is the centre of the 64 by 48 test photos.
        return home.adPager.getChildCount() <= page ? PLACEHOLDER : bitmap(home.adPager.getChildAt(page)).getPixel(32, 24);
    }

    @Test
    public void eachAdGetsAPageWithItsImageAndLink() throws Exception {
        MainActivity home = homeWithAds(COLORS[0], COLORS[1], COLORS[2]);
        assertEquals(3, home.adPager.getAdapter().getCount());
        assertColor(COLORS[0], bitmap(home.adPager.getChildAt(0)), 32, 24);
        assertColor(COLORS[1], bitmap(home.adPager.getChildAt(1)), 32, 24);
        home.adPager.getChildAt(1).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("market://details?id=ad1", open.getDataString());
    }

    @Test
    public void timerMovesThePagesOnAndWraps() throws Exception {
        MainActivity home = homeWithAds(COLORS[0], COLORS[1], COLORS[2]);
        for (int expected : new int[]{1, 2, 0}) {
            // Each run moves the current item on by one, and the third run wraps back to 0.
            home.new AdSlideTask().run();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected, home.adPager.getCurrentItem());
        }
        // After destroy, scheduling on the screen's timer must throw IllegalStateException, so no
        // slide task outlives the screen.
        MainActivity gone = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        assertThrows(IllegalStateException.class, () -> gone.adTimer.schedule(gone.new AdSlideTask(), 0));
    }

    @Test
    public void adWithoutImageStillGetsItsPage() throws Exception {
        MainActivity home = homeWithAds(0, COLORS[1]);
        assertEquals(2, home.adPager.getAdapter().getCount());
        assertEquals(PLACEHOLDER, shown(home, 0));
        assertColor(COLORS[1], bitmap(home.adPager.getChildAt(1)), 32, 24);
    }
}
