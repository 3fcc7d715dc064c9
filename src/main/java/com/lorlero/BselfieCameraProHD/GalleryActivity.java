/*
 * Builds a grid over the array FilterActivity.pictures() returns, each cell a square thumbnail
 * decoded through GalleryImageLoader. An empty view shows when the array has no files. A tap hands
 * the whole array and the tapped index to the share screen, so it can page through every picture
 * starting at the tapped one.
 */
package com.lorlero.BselfieCameraProHD;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lorlero.BselfieCameraProHD.edit.FilterActivity;
import com.lorlero.BselfieCameraProHD.gallery.GalleryImageLoader;

import java.io.File;

/**
 * The pictures saved in PIPCollage, newest first; a tap opens the share screen on that picture.
 */
public class GalleryActivity extends AppCompatActivity {
    /**
     * Thumbnail edge in pixels, used both as the cell's layout size and as the decode target, so
     * bitmaps stay near the size shown.
     */
    private static final int THUMB_SIZE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Gallery");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final File[] pictures = FilterActivity.pictures();
        final GalleryImageLoader loader = new GalleryImageLoader();
        GridView grid = findViewById(R.id.grid);
        grid.setEmptyView(findViewById(R.id.empty));
        // Layout resource 0 is never inflated, because getView below builds or reuses the
        // ImageView itself.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(THUMB_SIZE, THUMB_SIZE));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The loader decodes on this thread unless loads are held, so a cell normally has
                // its bitmap before getView returns.
                loader.a(getItem(position).getPath(), image, THUMB_SIZE, THUMB_SIZE);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid and the intent use the same array, so the position put as "current"
                // matches the tapped picture.
                startActivity(FilterActivity.shareIntent(GalleryActivity.this, pictures).putExtra("current", position));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
