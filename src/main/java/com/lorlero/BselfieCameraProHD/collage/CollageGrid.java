/*
 * Lays count cells over a frame in rows of two. Each cell is an ImageView whose tap hands the
 * session, then the cell index with pickListener, to c_2. pickListener uses requestCode as the
 * cell index to fill photos and show the result. Save checks that no slot in photos is empty,
 * draws them into one SIZE by SIZE bitmap through the same cells layout, and passes it to
 * FilterActivity.saveAndShare. Subclasses fix count in their no-argument constructors.
 */
package com.lorlero.BselfieCameraProHD.collage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlero.BselfieCameraProHD.R;
import com.lorlero.BselfieCameraProHD.edit.FilterActivity;
import com.lorlero.BselfieCameraProHD.gallery.GalleryImageLoader;
import com.lorlero.BselfieCameraProHD.gallery.GalleryOptions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.finalteam.galleryfinal.a_2;
import cn.finalteam.galleryfinal.b.b;
import cn.finalteam.galleryfinal.c_2;
import cn.finalteam.galleryfinal.i;

/**
 * A collage of count photos in rows of two; a tap on a cell picks its photo, Save composes and
 * shares the square picture.
 */
public class CollageGrid extends AppCompatActivity {
    /**
     * Edge in pixels of the composed square, and the decode target for each picked photo.
     */
    protected static final int SIZE = 1024;
    private final int count;
    /**
     * One slot per cell. A null slot means that cell has no photo yet, and Save counts those.
     */
    Bitmap[] photos;
    ImageView[] cellViews;

    /**
     * The cell index arrives as requestCode, so a result lands in the slot of the cell that was
     * tapped. Only the first entry of the list is used.
     */
    private c_2.a pickListener = new c_2.a() {
        @Override
        public void a(int requestCode, String errorMsg) {
            Toast.makeText(CollageGrid.this, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(int requestCode, List<b> photoInfoList) {
            // The string from the first entry is decoded as a file path, kept at SIZE or more on
            // each side where the file allows.
            photos[requestCode] = GalleryImageLoader.decode(photoInfoList.get(0).a(), SIZE, SIZE);
            cellViews[requestCode].setImageBitmap(photos[requestCode]);
        }
    };

    public CollageGrid(int count) {
        this.count = count;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        final a_2 session = new a_2.a(this, new GalleryImageLoader(),
                new i.a().a(getResources().getDrawable(R.drawable.background_image)).a()).
                a(new GalleryOptions(false, true)).
                a();
        photos = new Bitmap[count];
        cellViews = new ImageView[count];
        FrameLayout frame = findViewById(R.id.cells);
        // Cells use the screen width as the square's edge, so the grid on screen is a scaled copy
        // of the SIZE layout that compose draws.
        Rect[] cells = cells(count, getResources().getDisplayMetrics().widthPixels);
        for (int k = 0; k < count; k++) {
            final int cell = k;
            ImageView cellView = cellViews[k] = new ImageView(this);
            cellView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cellView.setImageResource(R.drawable.background_image);
            cellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    c_2.a(session);
                    c_2.a(cell, pickListener);
                }
            });
            // Shrinking each view by 4 and offsetting it by 2 leaves 4-pixel gaps between
            // neighbours. For example, a 50 by 50 cell at (50, 0) becomes a 46 by 46 view at (52,
            // 2).
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cells[k].width() - 4, cells[k].height() - 4);
            params.leftMargin = cells[k].left + 2;
            params.topMargin = cells[k].top + 2;
            frame.addView(cellView, params);
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts empty slots. With 3 cells and 2 picks this gives 1, and the toast asks
                // for 1 more instead of saving.
                int missing = Collections.frequency(Arrays.asList(photos), null);
                if (missing > 0) {
                    Toast.makeText(CollageGrid.this, "Please pick " + missing + " more photo(s)", Toast.LENGTH_SHORT).show();
                } else {
                    FilterActivity.saveAndShare(CollageGrid.this, compose(photos));
                }
            }
        });
    }

    /**
     * When count is odd, the last cell spans its whole row. For count 3 and size 100, rows is 2:
     * cell 0 is (0, 0)-(50, 50), cell 1 is (50, 0)-(100, 50), and cell 2 is wide, (0, 50)-(100,
     * 100). Each row's bottom uses the same integer formula as the next row's top, so rows meet
     * with no gap.
     */
    public static Rect[] cells(int count, int size) {
        int rows = (count + 1) / 2;
        Rect[] cells = new Rect[count];
        for (int k = 0; k < count; k++) {
            boolean wide = k == count - 1 && count % 2 == 1;
            int top = k / 2 * size / rows;
            int bottom = (k / 2 + 1) * size / rows;
            cells[k] = new Rect(wide || k % 2 == 0 ? 0 : size / 2, top, wide || k % 2 == 1 ? size : size / 2, bottom);
        }
        return cells;
    }

    /**
     * Cells are laid out on the array's length, not count, and every slot must hold a bitmap.
     */
    protected Bitmap compose(Bitmap[] photos) {
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect[] cells = cells(photos.length, SIZE);
        for (int k = 0; k < photos.length; k++) {
            drawCover(canvas, photos[k], cells[k]);
        }
        return result;
    }

    /** Draws the photo scaled to cover the cell, cropping what lies outside it. */
    protected static void drawCover(Canvas canvas, Bitmap photo, Rect cell) {
        // The larger ratio makes the photo cover the cell, and the source rect is the cell's shape
        // in photo pixels, centred. For a 64 by 48 photo in a 100 by 50 cell, scale is 1.5625 and
        // the source is 64 by 32 with top 8, so 8 rows are cut at the top and 8 at the bottom.
        float scale = Math.max(cell.width() / (float) photo.getWidth(), cell.height() / (float) photo.getHeight());
        int width = Math.round(cell.width() / scale);
        int height = Math.round(cell.height() / scale);
        int left = (photo.getWidth() - width) / 2;
        int top = (photo.getHeight() - height) / 2;
        canvas.drawBitmap(photo, new Rect(left, top, left + width, top + height), cell, new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
