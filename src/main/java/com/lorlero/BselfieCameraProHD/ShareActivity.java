/*
 * Shows a set of images in a swipeable pager and lets the user share or edit the one on screen.
 * onCreate loads the paths from the launching intent into the static sharePaths, which the pager
 * adapter, the four share buttons and the edit round trip all index by pager.getCurrentItem().
 * Editing starts FilterActivity for a result with code 0. onActivityResult then copies the
 * returned file over the current page's path, and onResume rebinds the adapter and restores
 * currentIndex, so the refreshed image shows on the same page.
 */
package com.lorlero.BselfieCameraProHD;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlero.BselfieCameraProHD.edit.FilterActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareActivity extends AppCompatActivity{
    /**
     * Static, so the list outlives each activity instance and is replaced in every onCreate. Entry
     * order matches the pager's page order.
     */
    static List<String> sharePaths;
    static String[] shareNames;
    ImageView facebookButton;
    ImageView instagramButton;
    /**
     * The page to return to. It starts from the "current" extra (0 if absent) and is updated
     * before each share or edit, so onResume can restore it.
     */
    Integer currentIndex;
    Toolbar toolbar;
    ViewPager pager;
    ImageView whatsappButton;
    ImageView moreButton;
    ImageView backgroundBlur;
    SharePagerAdapter pagerAdapter;

    /**
     * Sends the image URI as a stream with a fixed caption through a chooser, restricted by
     * setPackage to one app package.
     */
    private void shareToInstagram(String type, Uri mediaPath, String description) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, mediaPath);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");
        shareIntent.setPackage("com.instagram.android");
        startActivity(Intent.createChooser(shareIntent, "Share to"));

    }

    private void shareToFacebook(String type, Uri mediaPath, String description) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, mediaPath);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");
        shareIntent.setPackage("com.facebook.katana");
        startActivity(Intent.createChooser(shareIntent, "Share to"));

    }

    /**
     * Works like the other two share helpers, except that the caption is the description argument.
     */
    private void shareToWhatsapp(String type, Uri mediaPath, String description) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, mediaPath);
        shareIntent.putExtra(Intent.EXTRA_TEXT, description);
        shareIntent.setPackage("com.whatsapp");
        startActivity(Intent.createChooser(shareIntent, "Share to"));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the edit started from the menu (request code 0) when it returns RESULT_OK.
        // data must then carry an "ImageUri" extra, whose path is the edited file.
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String savedPath = Uri.parse(data.getStringExtra("ImageUri")).getPath();

                BufferedInputStream bin = null;
                BufferedOutputStream bout = null;
                try {
                    //First, load in the image
                    bin = new BufferedInputStream(new FileInputStream(savedPath));

                    //Now, we want to write out
                    bout = new BufferedOutputStream(new FileOutputStream(sharePaths.get(pager.getCurrentItem()), false));

                    // Copies in 1 KB chunks until read returns -1. A failed copy is told in a toast.
                    byte buffer[] = new byte[1024];
                    int count = bin.read(buffer); //read
                    while (count != -1) {
                        bout.write(buffer, 0, count); //write
                        count = bin.read(buffer); //read and check for eof
                    }
                    bout.flush();
                } catch (IOException e) {
                    Toast.makeText(this, "The edited picture could not be saved", Toast.LENGTH_SHORT).show();
                } finally //close streams
                {
                    // Both streams are closed whether or not the copy succeeded, and any error
                    // while closing is dropped.
                    try {
                        if (bin != null) bin.close();
                        if (bout != null) bout.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and flags are set before super.onCreate and setContentView, because
        // features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Photo Share");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        backgroundBlur = findViewById(R.id.BackgroundBlurLayer);

        facebookButton = findViewById(R.id.facebook);
        instagramButton = findViewById(R.id.instagram);
        whatsappButton = findViewById(R.id.whatsapp);
        moreButton = findViewById(R.id.more);
        currentIndex = getIntent().getIntExtra("current", 0);
        // With ImagePath, the path array is copied into a growable list and the main image is
        // appended as the last page. For example, 3 paths plus ImagePath give 4 pages, with the
        // new image at index 3. Without it, the list wraps the array directly and has a fixed
        // size.
        if (getIntent().hasExtra("ImagePath")) {
            String mainPath = getIntent().getStringExtra("ImagePath");
            sharePaths = new ArrayList<>(Arrays.asList(getIntent().getStringArrayExtra("FilePathStrings")));
            sharePaths.add(mainPath);
            shareNames = getIntent().getStringArrayExtra("FileNameStrings");
        } else {
            sharePaths = Arrays.asList(getIntent().getStringArrayExtra("FilePathStrings"));
            shareNames = getIntent().getStringArrayExtra("FileNameStrings");
        }


        facebookButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Every button reads the path of the page shown at the moment of the tap and
                // passes it on as a file URI.
                currentIndex = pager.getCurrentItem();

                Uri photoUri = Uri.fromFile(new File(sharePaths.get(pager.getCurrentItem())));
                String description = "#" + getResources().getString(R.string.app_name);
                shareToFacebook("image/*", photoUri, description);


            }
        });
        instagramButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentIndex = pager.getCurrentItem();
                currentIndex = pager.getCurrentItem();

                Uri photoUri = Uri.fromFile(new File(sharePaths.get(pager.getCurrentItem())));

                String description = "Made with #" + getResources().getString(R.string.app_name) + " android app";
                shareToInstagram("image/*", photoUri, description);


            }
        });
        whatsappButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                currentIndex = pager.getCurrentItem();
                Uri photoUri = Uri.fromFile(new File(sharePaths.get(pager.getCurrentItem())));

                String description = "Made with #" + getResources().getString(R.string.app_name) + " android app";
                shareToWhatsapp("image/*", photoUri, description);

            }
        });
        moreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                currentIndex = pager.getCurrentItem();
                Uri photoUri = Uri.fromFile(new File(sharePaths.get(pager.getCurrentItem())));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Made with #" + getResources().getString(R.string.app_name) + " android app");
                startActivity(Intent.createChooser(shareIntent, "Share photo"));


            }
        });
        // The adapter shares the same list object, so pages map one-to-one onto sharePaths.
        pagerAdapter = new SharePagerAdapter(this, sharePaths);
        pager = findViewById(R.id.pager);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex, true);


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;


            // Sends the current page's file URI as "ImageUri" and waits for a result with code 0.
            // currentIndex is saved so onResume comes back to this page.
            case R.id.action_edit:


                Intent i = new Intent(ShareActivity.this, FilterActivity.class);

                Uri mImageCaptureUri = Uri.fromFile(new File(sharePaths.get(pager.getCurrentItem())));
                Log.e("ImageUri", "" + mImageCaptureUri.toString());
                i.putExtra("ImageUri", mImageCaptureUri.toString());

                startActivityForResult(i, 0);

                currentIndex = pager.getCurrentItem();


                break;
            default:
                break;
        }


        // Every item, handled above or not, is also passed to the superclass, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the adapter again forces the pages to be rebuilt, so a file overwritten in
        // onActivityResult is redrawn. setAdapter moves the pager back to its first page, which is
        // why currentIndex is restored afterwards.
        pagerAdapter.notifyDataSetChanged();
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(currentIndex, true);

    }



}
