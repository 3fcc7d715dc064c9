/*
 * Tests the photo screens end to end: edit with a filter and share, the gallery and its share
 * screen, share buttons, editing from the share screen, collages, PIP and the cell layout. Home
 * grid entries are chosen by index: 0 PIP, 3 three cells, 4 four cells, 7 photo edit and 8
 * gallery. Most checks read one pixel of a saved or shown bitmap through assertColor.
 */
package com.lorlero.BselfieCameraProHD;

import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import com.lorlero.BselfieCameraProHD.collage.*;
import com.lorlero.BselfieCameraProHD.edit.FilterActivity;
import com.lorlero.BselfieCameraProHD.pip.PIPGrid;
import java.io.*;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import static android.os.Environment.DIRECTORY_PICTURES;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PicturesTest extends AppTest {
    /**
     * Taps the second filter button, grey, then Save. The edit screen's intent extras decide where
     * the result goes.
     */
    static void greyAndSave(FilterActivity edit) {
        ((ViewGroup) edit.findViewById(R.id.filters)).getChildAt(1).performClick();
        edit.findViewById(R.id.save).performClick();
    }

    static Bitmap shared(int page) {
        // Reads back the file at the given share position from the share screen's static path
        // list.
        return BitmapFactory.decodeFile(ShareActivity.sharePaths.get(page));
    }

    static Bitmap shown(ShareActivity share) {
        // Idles first so pages are laid out. The page shown is the child whose left edge equals
        // the pager's scroll offset, and null is returned if none matches.
        shadowOf(Looper.getMainLooper()).idle();
        for (int k = 0; k < share.pager.getChildCount(); k++) {
            View page = share.pager.getChildAt(k);
            if (page.getLeft() == share.pager.getScrollX()) {
                return bitmap(page);
            }
        }
        return null;
    }

    @Test
    public void photoEditFiltersThePickedPhotoAndShares() throws Exception {
        File red = photo(DIRECTORY_PICTURES, "a.jpg", Color.RED);
        photo(DIRECTORY_PICTURES, "b.jpg", Color.BLUE);
        photo("PIPCollage", "older.jpg", Color.GREEN);
        MainActivity home = home();
        tap(home, 7);
        // The two photos in the pictures folder are offered, while the green one in PIPCollage is
        // not.
        assertEquals(2, picker().getAdapter().getCount());
        pick(0);
        FilterActivity edit = follow(home, FilterActivity.class).get();
        assertEquals(red.getPath(), edit.getIntent().getStringExtra("image"));
        greyAndSave(edit);
        ShareActivity share = follow(edit, ShareActivity.class).get();
        // One older picture already in PIPCollage puts the saved one at position 1, inside that
        // folder.
        assertEquals(1, share.pager.getCurrentItem());
        assertEquals(storage("PIPCollage"), new File(ShareActivity.sharePaths.get(1)).getParentFile());
        assertColor(Color.rgb(54, 54, 54), shared(1), 32, 24);
    }

    @Test
    public void photoEditWithNoPhotoSaysSo() {
        tap(home(), 7);
        assertEquals("No photos found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filtersChangeThePixelsAsNamed() {
        Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.rgb(200, 100, 50));
        // Filter 0 must return the exact pixel, while grey and sepia are checked within
        // assertColor's tolerance.
        assertEquals(Color.rgb(200, 100, 50), FilterActivity.filter(source, 0).getPixel(0, 0));
        assertColor(Color.rgb(123, 123, 123), FilterActivity.filter(source, 1), 0, 0);
        assertColor(Color.rgb(123, 105, 80), FilterActivity.filter(source, 2), 0, 0);
    }

    static ActivityController<ShareActivity> shareFromGallery(int tapped) throws IOException {
        for (int k = 0; k < 3; k++) {
            // Modified times of 100000, 99000 and 98000 put file k at gallery position k, since
            // the list is sorted newest first.
            photo("PIPCollage", k + ".jpg", COLORS[k]).setLastModified(100000 - k * 1000);
        }
        MainActivity home = home();
        tap(home, 8);
        GalleryActivity gallery = follow(home, GalleryActivity.class).get();
        GridView grid = (GridView) gallery.findViewById(R.id.grid);
        assertEquals(3, grid.getChildCount());
        grid.performItemClick(grid.getChildAt(tapped), tapped, tapped);
        return follow(gallery, ShareActivity.class);
    }

    @Test
    public void galleryOpensTheShareScreenOnTheTappedPicture() throws Exception {
        ShareActivity share = shareFromGallery(1).get();
        assertEquals(1, share.pager.getCurrentItem());
        // The tapped picture shows first, and paging to 2 shows the third colour, so pages follow
        // the gallery's order.
        assertColor(COLORS[1], shown(share), 32, 24);
        share.pager.setCurrentItem(2, false);
        assertColor(COLORS[2], shown(share), 32, 24);
    }

    @Test
    public void emptyGallerySaysSo() {
        MainActivity home = home();
        tap(home, 8);
        GalleryActivity gallery = follow(home, GalleryActivity.class).get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void shareButtonsSendTheCurrentPicture() throws Exception {
        ShareActivity share = shareFromGallery(2).get();
        int[] buttons = {R.id.facebook, R.id.instagram, R.id.whatsapp, R.id.more};
        // The started intent carries the send intent in EXTRA_INTENT. Its stream must be the
        // picture at position 2, and its package must be the button's app, or none for More.
        String[] packages = {"com.facebook.katana", "com.instagram.android", "com.whatsapp", null};
        for (int k = 0; k < buttons.length; k++) {
            share.findViewById(buttons[k]).performClick();
            Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Uri.fromFile(storage("PIPCollage/2.jpg")), send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(packages[k], send.getPackage());
        }
    }

    @Test
    public void editFromTheShareScreenReplacesThePicture() throws Exception {
        ActivityController<ShareActivity> controller = shareFromGallery(1);
        ShareActivity share = controller.get();
        shadowOf(share).clickMenuItem(R.id.action_edit);
        ShadowActivity.IntentForResult edit = shadowOf(share).getNextStartedActivityForResult();
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, edit.intent).setup().get();
        greyAndSave(filter);
        assertTrue(filter.isFinishing());
        // The result is delivered between pause and resume, as when returning to a paused
        // activity.
        controller.pause();
        shadowOf(share).receiveResult(edit.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        controller.resume();
        // Green greyed is expected near 182. The file at position 1 is replaced in place rather
        // than added.
        assertColor(Color.rgb(182, 182, 182), shared(1), 32, 24);
        assertEquals(1, share.pager.getCurrentItem());
        assertColor(Color.rgb(182, 182, 182), shown(share), 32, 24);
    }

    /**
     * Writes one photo per picked cell, opens the collage entry, picks photo k for cell k, then
     * presses Save. With fewer photos than cells, Save meets empty slots.
     */
    static <T extends CollageGrid> T collage(int entry, Class<T> screen, int photos) throws IOException {
        for (int k = 0; k < photos; k++) {
            photo(DIRECTORY_PICTURES, k + ".jpg", COLORS[k]);
        }
        MainActivity home = home();
        tap(home, entry);
        T collage = follow(home, screen).get();
        ViewGroup cells = (ViewGroup) collage.findViewById(R.id.cells);
        for (int k = 0; k < photos; k++) {
            cells.getChildAt(k).performClick();
            pick(k);
        }
        collage.findViewById(R.id.save).performClick();
        return collage;
    }

    @Test
    public void fourFrameComposesItsPhotosInQuarters() throws Exception {
        follow(collage(4, FourCollageGrid.class, 4), ShareActivity.class);
        for (int k = 0; k < 4; k++) {
            // Cell k's centre in the 1024 square is 256 plus 512 times its column (k mod 2), and
            // 256 plus 512 times its row (k / 2).
            assertColor(COLORS[k], shared(0), 256 + k % 2 * 512, 256 + k / 2 * 512);
        }
    }

    @Test
    public void collageWithAnEmptyCellAsksForMore() throws Exception {
        CollageGrid three = collage(3, ThreeCollageGrid.class, 2);
        assertEquals("Please pick 1 more photo(s)", ShadowToast.getTextOfLatestToast());
        // Nothing was written to PIPCollage and no screen was opened.
        assertEquals(0, FilterActivity.pictures().length);
        assertNull(shadowOf(three).getNextStartedActivity());
    }

    @Test
    public void pipFramesThePhotoOverADarkBlurOfIt() throws Exception {
        follow(collage(0, PIPGrid.class, 1), ShareActivity.class);
        // The centre is the photo itself. (8, 8) lies in the darkened blur, where the half-alpha
        // black overlay brings red 255 down to about 127.
        assertColor(COLORS[0], shared(0), 512, 512);
        assertColor(Color.rgb(127, 0, 0), shared(0), 8, 8);
    }

    @Test
    public void cellsFillRowsOfTwoAndAnOddLastCellSpansItsRow() {
        // The expected strings use Rect's (left, top - right, bottom) text form.
        assertEquals("[Rect(0, 0 - 100, 100)]", Arrays.toString(CollageGrid.cells(1, 100)));
        assertEquals("[Rect(0, 0 - 50, 50), Rect(50, 0 - 100, 50), Rect(0, 50 - 100, 100)]", Arrays.toString(CollageGrid.cells(3, 100)));
    }
}
