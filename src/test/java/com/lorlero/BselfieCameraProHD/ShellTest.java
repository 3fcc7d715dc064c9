/*
 * Robolectric tests that drive the launch screen, the home grid, the storage permission flow, the
 * store and share entries and the settings menu item, each starting from its own activity.
 * Time-based behaviour is checked by advancing the main looper's clock rather than waiting.
 * Shadows record started intents, dialogs, toasts and permission requests so that each step can be
 * asserted. The tests also rely on helpers inherited from AppTest.
 */
package com.lorlero.BselfieCameraProHD;

import android.Manifest;
import android.content.*;
import android.content.pm.*;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.widget.*;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShellTest extends AppTest {
    @Test
    public void splashOpensHomeAfterFiveSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertTrue(((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
        // The clock is advanced in two steps around the 5 s mark: at 4.9 s the splash must still
        // be running, and the extra 100 ms reaching 5.0 s must finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        follow(splash, MainActivity.class);
        // A second splash is destroyed before its delay runs out, so after a full 5 s nothing may
        // be started; a delayed start that fires after destroy would fail the null check.
        splash = Robolectric.buildActivity(SplashScreen.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsEveryEntryAndMakesTheFolders() {
        MainActivity home = home();
        assertEquals("PIP Collage", home.toolbar.getTitle());
        // Twelve grid children are expected, so index 11 is the last entry.
        assertEquals(12, home.gridView.getChildCount());
        View last = home.gridView.getChildAt(11);
        assertEquals("Share App", ((TextView) last.findViewById(R.id.title)).getText());
        // The icon is matched by the resource id its drawable was created from, not by comparing
        // pixels.
        assertEquals(R.drawable.ic_shareapp, shadowOf(((ImageView) last.findViewById(R.id.icon)).getDrawable()).getCreatedFromResId());
        assertTrue(storage("PIPCollage").isDirectory());
        assertTrue(storage(".pipcollagetemp").isDirectory());
    }

    @Test
    public void storagePermissionIsAskedForAndItsDenialToasted() {
        MainActivity home = home();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You need to grant access to Write Storage for save and edit images", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Only after the dialog's positive button is clicked and the looper idles is the
        // permission request recorded with request code 1.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // A granted result must leave no toast behind, while the denied result that follows must
        // show the denial text.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Some Permission is Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeEntriesOpenTheirLinks() {
        MainActivity home = home();
        String store = "https://play.google.com/store/apps/details?id=com.lorlero.BselfieCameraProHD";
        String search = "https://play.google.com/store/search?q=pub:YOUR_DEVELOPER_NAME";
        tap(home, 9);
        // With activity checking off, Robolectric starts the market: intents unresolved, so they
        // come out unchanged.
        assertEquals("market://details?id=com.lorlero.BselfieCameraProHD", shadowOf(home).getNextStartedActivity().getDataString());
        tap(home, 10);
        assertEquals("market://search?q=pub:YOUR_DEVELOPER_NAME", shadowOf(home).getNextStartedActivity().getDataString());
        // With checking on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, so the market: links fail. Only the https store and search
        // URLs are registered, so the taps must fall back to them.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String web : new String[]{store, search}) {
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), new ResolveInfo());
        }
        tap(home, 9);
        assertEquals(store, shadowOf(home).getNextStartedActivity().getDataString());
        tap(home, 10);
        assertEquals(search, shadowOf(home).getNextStartedActivity().getDataString());
        // Checking is turned off again so that the share chooser can start without a registered
        // handler.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        tap(home, 11);
        // The send intent is read from the chooser's EXTRA_INTENT, because the started activity is
        // the chooser that wraps it.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Check out PIP Collage, the free app for create best photo. " + store, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void settingItemOpensTheSettings() {
        MainActivity home = home();
        shadowOf(home).clickMenuItem(R.id.setting);
        SettingPrefrence settings = follow(home, SettingPrefrence.class).get();
        // Item 0 of the preference list holds the version line.
        assertEquals("PIP Collage Version 1.0", settings.getListView().getAdapter().getItem(0).toString());
    }
}
