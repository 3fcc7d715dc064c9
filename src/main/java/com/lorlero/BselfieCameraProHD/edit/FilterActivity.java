/*
 * Decodes one picture sampled down toward MAX_SIZE and shows it, with one button per FILTERS
 * entry. Each button redraws original through filter into filtered, so filters never stack. Save
 * either hands filtered to saveAndShare, or writes it to the temp folder and finishes with its
 * file URI as the result. The static helpers list saved pictures, build the share intent and write
 * JPEGs, and the gallery and collage screens use them too.
 */
package com.lorlero.BselfieCameraProHD.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorlero.BselfieCameraProHD.R;
import com.lorlero.BselfieCameraProHD.ShareActivity;
import com.lorlero.BselfieCameraProHD.gallery.GalleryImageLoader;

import java.io.File;
import java.io.FileFilter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Filters the picture at "image" (a path) or "ImageUri". Save with "module" 1 shares it from
 * PIPCollage; without, it returns it from .pipcollagetemp as "ImageUri".
 */
public class FilterActivity extends AppCompatActivity {
    /**
     * Index 0 draws the picture unchanged, 1 grey and 2 sepia. Any further entry would draw grey,
     * since filter only tests for above 0 and for 2.
     */
    public static final String[] FILTERS = {"Original", "Grey", "Sepia"};
    private static final int MAX_SIZE = 1024;

    /**
     * filtered starts as the same bitmap as original, so Save with no filter chosen writes the
     * picture unchanged.
     */
    Bitmap original;
    Bitmap filtered;
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Edit");

        // "image" wins when both extras are present. Otherwise only the path part of "ImageUri" is
        // read, so it must be a file URI.
        String path = getIntent().hasExtra("image") ? getIntent().getStringExtra("image")
                : Uri.parse(getIntent().getStringExtra("ImageUri")).getPath();
        original = filtered = GalleryImageLoader.decode(path, MAX_SIZE, MAX_SIZE);
        image = findViewById(R.id.image);
        image.setImageBitmap(original);

        LinearLayout filters = findViewById(R.id.filters);
        for (int k = 0; k < FILTERS.length; k++) {
            final int filter = k;
            Button button = new Button(this);
            button.setText(FILTERS[k]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filtered = filter(original, filter);
                    image.setImageBitmap(filtered);
                }
            });
            filters.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any "module" other than 1, including none, takes the path that returns a result.
                if (getIntent().getIntExtra("module", 0) == 1) {
                    saveAndShare(FilterActivity.this, filtered);
                } else {
                    File saved = save(filtered, new File(Environment.getExternalStorageDirectory(), ".pipcollagetemp"));
                    setResult(RESULT_OK, new Intent().putExtra("ImageUri", Uri.fromFile(saved).toString()));
                    finish();
                }
            }
        });
    }

    /** The source through FILTERS[filter]: as it is, grey, or grey tinted brown. */
    public static Bitmap filter(Bitmap source, int filter) {
        // Sepia greys first, then keeps the grey in red, 85% in green and 65% in blue. For
        // example, grey 123 becomes about (123, 105, 80).
        ColorMatrix matrix = new ColorMatrix();
        if (filter > 0) {
            matrix.setSaturation(0);
        }
        if (filter == 2) {
            ColorMatrix sepia = new ColorMatrix();
            sepia.setScale(1f, 0.85f, 0.65f, 1f);
            matrix.postConcat(sepia);
        }
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Each call draws into a new bitmap, so source is left unchanged.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /**
     * Creates the folder if needed and writes a quality-95 JPEG named from the current
     * millisecond. A write failure is only printed, and the file is still returned.
     */
    static File save(Bitmap bitmap, File folder) {
        folder.mkdirs();
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** The pictures saved in PIPCollage, newest first. */
    public static File[] pictures() {
        // Keeps names ending in .jpg, .jpeg or .png in any case. A missing folder makes listFiles
        // return null, which becomes an empty array.
        File[] files = new File(Environment.getExternalStorageDirectory(), "PIPCollage").listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.getName().toLowerCase().matches(".*\\.(jpe?g|png)");
            }
        });
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Newest first: files modified at 100000, 99000 and 98000 come out in that order.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }

    public static Intent shareIntent(Context context, File[] pictures) {
        String[] paths = new String[pictures.length];
        String[] names = new String[pictures.length];
        for (int k = 0; k < pictures.length; k++) {
            paths[k] = pictures[k].getPath();
            names[k] = pictures[k].getName();
        }
        return new Intent(context, ShareActivity.class).putExtra("FilePathStrings", paths).putExtra("FileNameStrings", names);
    }

    /** Saves a new JPEG in PIPCollage and opens the share screen on it, after the folder's others. */
    public static void saveAndShare(Activity activity, Bitmap bitmap) {
        // The folder is listed before saving, so the new file is not in others. "current" is the
        // index just past the listed pictures, so with one older picture it is 1.
        File[] others = pictures();
        File saved = save(bitmap, new File(Environment.getExternalStorageDirectory(), "PIPCollage"));
        activity.startActivity(shareIntent(activity, others).putExtra("ImagePath", saved.getPath()).putExtra("current", others.length));
    }
}
