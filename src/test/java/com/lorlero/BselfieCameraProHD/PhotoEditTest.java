package com.lorlero.BselfieCameraProHD;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.lorlero.BselfieCameraProHD.edit.FilterActivity;
import com.lorlero.BselfieCameraProHD.gallery.GalleryImageLoader;
import com.lorlero.BselfieCameraProHD.gallery.GalleryOptions;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class PhotoEditTest extends AppTest {
    @Test
    public void pickedPhotoIsFilteredSavedAndShared() throws Exception {
        File red = photo(Environment.DIRECTORY_PICTURES, "a.jpg", Color.RED);
        photo(Environment.DIRECTORY_PICTURES, "b.jpg", Color.BLUE);
        photo("PIPCollage", "older.jpg", Color.GREEN);
        MainActivity home = home();
        tap(home, 7);
        assertEquals(2, picker().getAdapter().getCount());
        pick(0);
        FilterActivity edit = follow(home, FilterActivity.class).get();
        assertEquals(red.getPath(), edit.getIntent().getStringExtra("image"));
        ((ViewGroup) edit.findViewById(R.id.filters)).getChildAt(1).performClick();
        edit.findViewById(R.id.save).performClick();
        ShareActivity share = follow(edit, ShareActivity.class).get();
        String saved = share.getIntent().getStringExtra("ImagePath");
        assertEquals(storage("PIPCollage").getPath(), new File(saved).getParent());
        int grey = Math.round(Color.red(Color.RED) * 0.213f);
        assertColor(Color.rgb(grey, grey, grey), saved, 32, 24);
        assertEquals(1, share.pager.getCurrentItem());
        assertEquals(saved, ShareActivity.sharePaths.get(1));
    }

    @Test
    public void noPhotoToPickIsToasted() {
        tap(home(), 7);
        assertEquals("No photos found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void filtersChangeThePixelsAsNamed() {
        Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, Color.rgb(200, 100, 50));
        assertEquals(Color.rgb(200, 100, 50), FilterActivity.filter(source, 0).getPixel(0, 0));
        int grey = FilterActivity.filter(source, 1).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        int sepia = FilterActivity.filter(source, 2).getPixel(0, 0);
        assertEquals(Color.red(grey), Color.red(sepia));
        assertEquals(Math.round(Color.red(grey) * 0.85f), Color.green(sepia), 1);
        assertEquals(Math.round(Color.red(grey) * 0.65f), Color.blue(sepia), 1);
    }

    @Test
    public void loadsWaitWhileThePickerIsFlung() throws Exception {
        String path = photo(Environment.DIRECTORY_PICTURES, "a.png", Color.RED).getPath();
        GalleryOptions options = new GalleryOptions(false, true);
        GalleryImageLoader loader = new GalleryImageLoader();
        ImageView dragged = new ImageView(RuntimeEnvironment.getApplication());
        options.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        loader.a(path, dragged, 32, 32);
        assertNotNull(dragged.getDrawable());
        ImageView flung = new ImageView(RuntimeEnvironment.getApplication());
        options.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
        loader.a(path, flung, 32, 32);
        assertNull(flung.getDrawable());
        options.onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertNotNull(flung.getDrawable());
    }
}
