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

import java.util.List;

/**
 * A collage of count photos in rows of two, the last one spanning its row when count is odd. A
 * tap on a cell picks its photo; Save composes the square picture and opens the share screen on it.
 */
public class CollageGrid extends AppCompatActivity {
    protected static final int SIZE = 1024;
    private final int count;
    Bitmap[] photos;
    ImageView[] cellViews;

    private cn.finalteam.galleryfinal.c_2.a pickListener = new cn.finalteam.galleryfinal.c_2.a() {
        @Override
        public void a(int requestCode, String errorMsg) {
            Toast.makeText(CollageGrid.this, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(int requestCode, List<cn.finalteam.galleryfinal.b.b> photoInfoList) {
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

        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        final cn.finalteam.galleryfinal.a_2 session = new cn.finalteam.galleryfinal.a_2.a(this, new GalleryImageLoader(),
                new cn.finalteam.galleryfinal.i.a().a(getResources().getDrawable(R.drawable.background_image)).a()).
                a(new GalleryOptions(false, true)).
                a();
        photos = new Bitmap[count];
        cellViews = new ImageView[count];
        FrameLayout frame = (FrameLayout) findViewById(R.id.cells);
        Rect[] cells = cells(count, getResources().getDisplayMetrics().widthPixels);
        for (int k = 0; k < count; k++) {
            final int cell = k;
            cellViews[k] = new ImageView(this);
            cellViews[k].setScaleType(ImageView.ScaleType.CENTER_CROP);
            cellViews[k].setImageResource(R.drawable.background_image);
            cellViews[k].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cn.finalteam.galleryfinal.c_2.a(session);
                    cn.finalteam.galleryfinal.c_2.a(cell, pickListener);
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(cells[k].width() - 4, cells[k].height() - 4);
            params.leftMargin = cells[k].left + 2;
            params.topMargin = cells[k].top + 2;
            frame.addView(cellViews[k], params);
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int missing = 0;
                for (Bitmap photo : photos) {
                    if (photo == null) {
                        missing++;
                    }
                }
                if (missing > 0) {
                    Toast.makeText(CollageGrid.this, "Please pick " + missing + " more photo(s)", Toast.LENGTH_SHORT).show();
                } else {
                    FilterActivity.saveAndShare(CollageGrid.this, compose(photos));
                }
            }
        });
    }

    /**
     * The cells of a collage of count photos in a square of the given size.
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

    protected Bitmap compose(Bitmap[] photos) {
        Bitmap result = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect[] cells = cells(photos.length, SIZE);
        for (int k = 0; k < photos.length; k++) {
            drawCover(canvas, photos[k], cells[k]);
        }
        return result;
    }

    /**
     * Draws the photo scaled to cover the cell, cropping what lies outside it.
     */
    protected static void drawCover(Canvas canvas, Bitmap photo, Rect cell) {
        float scale = Math.max(cell.width() / (float) photo.getWidth(), cell.height() / (float) photo.getHeight());
        int width = Math.round(cell.width() / scale);
        int height = Math.round(cell.height() / scale);
        int left = (photo.getWidth() - width) / 2;
        int top = (photo.getHeight() - height) / 2;
        canvas.drawBitmap(photo, new Rect(left, top, left + width, top + height), cell, new Paint(Paint.FILTER_BITMAP_FLAG));
    }
}
