/*
 * Serves as the home screen, where a twelve-cell grid menu sends taps to the collage,
 * picture-in-picture, edit, gallery, rating, more-apps and share actions, and a pager above it
 * shows ads fetched over HTTP. onCreate does all setup in a fixed order: window flags before
 * super.onCreate, then the toolbar, the storage permission prompt, the gallery settings, the menu
 * grid, two folders on external storage, and last the ad request and the slide timer. loadAds
 * fills adItems asynchronously, and AdSlideTask reads that list on the UI thread to move the
 * pager. onDestroy cancels the timer. The edit cell starts a gallery-library session whose list
 * callback in galleryListener hands the first returned photo to FilterActivity.
 */
package com.lorlero.BselfieCameraProHD;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.lorlero.BselfieCameraProHD.gallery.GalleryImageLoader;
import com.lorlero.BselfieCameraProHD.gallery.GalleryOptions;
import com.lorlero.BselfieCameraProHD.collage.FiveCollageGrid;
import com.lorlero.BselfieCameraProHD.collage.FourCollageGrid;
import com.lorlero.BselfieCameraProHD.collage.OneCollageGrid;
import com.lorlero.BselfieCameraProHD.collage.SixCollageGrid;
import com.lorlero.BselfieCameraProHD.collage.ThreeCollageGrid;
import com.lorlero.BselfieCameraProHD.collage.TwoCollageGrid;
import com.lorlero.BselfieCameraProHD.edit.FilterActivity;
import com.lorlero.BselfieCameraProHD.pip.PIPGrid;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Has no adapter until the ad response arrives, because loadAds creates the adapter inside its
     * success listener.
     */
    ViewPager adPager;
    RequestQueue requestQueue;
    List<AdItem> adItems;
    AdPagerAdapter adAdapter;
    AlertDialog.Builder permissionDialog;
    Toolbar toolbar;
    Timer adTimer;
    ExpandableHeightGridView gridView;
    GridMenuAdapter menuAdapter;
    Integer pickRequestCode;
    cn.finalteam.galleryfinal.b_2 galleryConfig;
    cn.finalteam.galleryfinal.e imageLoader;
    GalleryOptions cropOptions;
    cn.finalteam.galleryfinal.i galleryTheme;
    Intent launchIntent;
    Integer singleRequestCode;
    Integer editRequestCode;
    cn.finalteam.galleryfinal.b_2 shareConfig;
    cn.finalteam.galleryfinal.b_2 editConfig;
    cn.finalteam.galleryfinal.a_2 gallerySession;
    private final int version = 1;
    private List<cn.finalteam.galleryfinal.b.b> selectedPhotos;
    /**
     * Kept parallel to menuIcons: index i in both arrays gives the title and icon of grid cell i.
     * The same index picks the case in the grid click switch, so all three must be reordered
     * together.
     */
    private String[] menuTitles = {"PIP", "One Frame", "Two Frame",
            "Three Frame", "Four Frame", "Five Frame",
            "Six Frame", "Photo Edit", "Gallary", "Rate Us", "More App", "Share App"};
    private Integer[] menuIcons = {R.drawable.ic_pip, R.drawable.ic_one_collage,
            R.drawable.ic_two_collage, R.drawable.ic_three_collage,
            R.drawable.ic_four_collage, R.drawable.ic_five_collage,
            R.drawable.ic_six_collage, R.drawable.ic_edit, R.drawable.ic_gallary, R.drawable.ic_rateus, R.drawable.ic_moreapp, R.drawable.ic_shareapp};
    /**
     * Callbacks from the gallery library for the session started by the edit cell. The first
     * overload only shows the returned error text as a short toast.
     */
    private cn.finalteam.galleryfinal.c_2.a galleryListener = new cn.finalteam.galleryfinal.c_2.a() {
        @Override
        public void a(int requestCode, String errorMsg) {
            Toast.makeText(MainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void a(int requestCode, List<cn.finalteam.galleryfinal.b.b> photoInfoList) {
            // A null list is ignored. Otherwise selectedPhotos is replaced by the new list, and
            // only its first entry's string is sent to FilterActivity as "image", with module 1.
            if (photoInfoList != null) {
                selectedPhotos.clear();
                selectedPhotos.addAll(photoInfoList);
                String sourceImage = selectedPhotos.get(0).a();

                Intent i = new Intent(MainActivity.this, FilterActivity.class);
                i.putExtra("image", sourceImage);
                i.putExtra("module", 1);
                startActivity(i);

            }
        }
    };

    /**
     * Readable labels, such as "Write Storage", that are shown in the explanation dialog rather
     * than sent to the system.
     */
    List<String> deniedPermissions = new ArrayList<>();

    /**
     * Permission strings that are handed to the system request; requestStoragePermission fills it
     * through collectDeniedPermission.
     */
    List<String> requiredPermissions = new ArrayList<>();

    /**
     * Adds the permission to the given list only when it is not granted. Returns false only when
     * it is not granted and the system would not show a rationale for it, as before any request or
     * after "don't ask again". A granted permission returns true and adds nothing.
     */
    private boolean collectDeniedPermission(List<String> deniedPermissions, String permission) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            deniedPermissions.add(permission);

            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }

        return true;
    }

    private void requestStoragePermission() {


        // A false result adds a label, and that label sends the request through the explanation
        // dialog below instead of asking the system directly.
        if (!collectDeniedPermission(requiredPermissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            deniedPermissions.add("Write Storage");
        }


        // Nothing happens when the permission is already granted. Both request paths use request
        // code 1, which onRequestPermissionsResult handles.
        if (requiredPermissions.size() > 0) {
            if (deniedPermissions.size() > 0) {
                // With the single label "Write Storage" the loop appends its suffix once, giving
                // "You need to grant access to Write Storage for save and edit images".
                String message = "You need to grant access to " + deniedPermissions.get(0);
                for (int i = 0; i < deniedPermissions.size(); i++)
                    message += " for save and edit images";
                permissionDialog = new AlertDialog.Builder(MainActivity.this);
                permissionDialog.setMessage(message);
                permissionDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions.toArray(new String[requiredPermissions.size()]), 1);
                    }
                });
                // Cancel only closes the dialog; no system request is made, so the permission
                // stays ungranted.
                permissionDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                permissionDialog.show();
            } else {

                ActivityCompat.requestPermissions(MainActivity.this, requiredPermissions.toArray(new String[requiredPermissions.size()]), 1);
            }

        }


    }
    /**
     * Fetches the ad list with a GET to the ad endpoint (the system property ads.url, if
     * set), keyed by the URL-encoded developer name string. Each array entry needs "appImg" and
     * "appUrl".
     */
    public void loadAds() {

        // The developer name is URL-encoded into the dev query parameter, so spaces or symbols in
        // it don't break the query string.
        final String ADS_URL =  System.getProperty("ads.url", "https://ads-server.example/android_ads/api.php") + "?dev="+Uri.encode(getResources().getString(R.string.develper_name));

        JsonArrayRequest request = new JsonArrayRequest(Request.Method.GET, ADS_URL, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An entry that lacks either key is still added, holding whatever was set before
                // the exception, so the pager gets one page per array element.
                for (int i = 0; i < response.length(); i++) {
                    AdItem adItem = new AdItem();
                    try {
                        JSONObject json = response.getJSONObject(i);
                        adItem.setAppImg(json.getString("appImg"));
                        adItem.setAppUrl(json.getString("appUrl"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    adItems.add(adItem);
                }

                // The adapter is built only once the whole array has been read. A failed request
                // leaves the pager without an adapter, because the error listener does nothing.
                adAdapter = new AdPagerAdapter(adItems, MainActivity.this);
                adPager.setAdapter(adAdapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(request);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both window calls come before super.onCreate and setContentView, because window features
        // must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        toolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        requestStoragePermission();
        pickRequestCode = 1000;

        // Built from the background drawable and color resources. This theme and imageLoader are
        // later given to every session built by the edit cell.
        galleryTheme = new cn.finalteam.galleryfinal.i.a().
                a(getResources().getDrawable(R.drawable.background_image)).
                b(getResources().getDrawable(R.drawable.background_image)).
                a(R.color.transpent).
                d(R.color.transpent).
                b(R.color.transpent).
                a(R.color.white).
                g(R.color.transpent).
                c(Color.BLACK).
                a();


        imageLoader = new GalleryImageLoader();
        cropOptions = new GalleryOptions(false, true);
        galleryConfig = new cn.finalteam.galleryfinal.b_2.a().
                d(true).
                a(true).
                c(true).
                h(true).
                e(false).
                g(false).
                a();

        // Created before any session can start, since galleryListener clears and refills this
        // list.
        selectedPhotos = new ArrayList<>();
// define
        singleRequestCode = 1000;
        editRequestCode = 2000;


// config

        galleryTheme = new cn.finalteam.galleryfinal.i.a().
                a(getResources().getDrawable(R.drawable.background_image)).
                b(getResources().getDrawable(R.drawable.background_image)).
                a(R.color.transpent).
                d(R.color.transpent).
                b(R.color.transpent).
                a(R.color.white).
                g(R.color.transpent).
                c(Color.BLACK).
                a();

        imageLoader = new GalleryImageLoader();
        cropOptions = new GalleryOptions(false, true);
        this.shareConfig = new cn.finalteam.galleryfinal.b_2.a().
                d(true).
                a(true).
                c(true).
                h(true).
                e(false).
                g(false).
                a(10).
                a();


        // editConfig is the configuration that the edit cell, at position 7, passes to its
        // session.
        editConfig = new cn.finalteam.galleryfinal.b_2.a().
                d(true).
                a(true).
                c(true).
                h(true).
                e(false).
                g(false).
                a();


        selectedPhotos = new ArrayList<>();


        gridView = findViewById(R.id.gridViewOfOne);
        gridView.setExpanded(true);
        menuAdapter = new GridMenuAdapter(MainActivity.this, menuTitles, menuIcons);
        if (menuAdapter != null) {
            gridView.setAdapter(menuAdapter);
        }


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Positions follow menuTitles: 0 to 6 open the PIP and collage screens, 7 edits, 8
                // opens GalleryActivity, and 9 to 11 rate, list more apps and share. Any other
                // position falls to default and does nothing.
                switch (position) {
                    case 0:
                        launchIntent = new Intent(
                                MainActivity.this,
                                PIPGrid.class);
                        startActivity(launchIntent);
                        break;
                    case 1:
                        launchIntent = new Intent(
                                MainActivity.this,
                                OneCollageGrid.class);
                        startActivity(launchIntent);
                        break;
                    case 2:
                        launchIntent = new Intent(
                                MainActivity.this,
                                TwoCollageGrid.class);
                        startActivity(launchIntent);
                        break;
                    case 3:
                        launchIntent = new Intent(MainActivity.this, ThreeCollageGrid.class);
                        startActivity(launchIntent);
                        break;
                    case 4:
                        launchIntent = new Intent(MainActivity.this, FourCollageGrid.class);
                        startActivity(launchIntent);
                        break;
                    case 5:
                        launchIntent = new Intent(
                                MainActivity.this,
                                FiveCollageGrid.class);
                        startActivity(launchIntent);
                        break;
                    case 6:
                        launchIntent = new Intent(MainActivity.this, SixCollageGrid.class);
                        startActivity(launchIntent);
                        break;
                    case 7:
                        // A fresh session is built on each tap from the shared imageLoader,
                        // galleryTheme and editConfig. It is registered with the library, and then
                        // the request is started with editRequestCode, so results come back to
                        // galleryListener.
                        gallerySession = new cn.finalteam.galleryfinal.a_2.a(MainActivity.this, imageLoader, galleryTheme).
                                a(editConfig).
                                a(new GalleryOptions(false, true)).
                                a();
                        cn.finalteam.galleryfinal.c_2.a(gallerySession);
                        cn.finalteam.galleryfinal.c_2.a(editRequestCode, galleryListener);
                        break;
                    case 8:
                        launchIntent = new Intent(MainActivity.this, GalleryActivity.class);

                        startActivity(launchIntent);
                        break;
                    case 9:
                        try {
                            // Tries the store app's market scheme first. If no activity handles
                            // it, ActivityNotFoundException switches to the store's web page for
                            // the same package name.
                            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                            startActivity(rate);
                        } catch (ActivityNotFoundException e) {
                            Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                            startActivity(rate);
                        }
                        break;
                    case 10:

                        try {
                            // Same fallback as the rate cell, but this searches the store for the
                            // developer name taken from the resources.
                            Intent moreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.develper_name)));
                            startActivity(moreIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:" + getResources().getString(R.string.develper_name))));
                        }
                        break;
                    case 11:
                        launchIntent = new Intent();
                        launchIntent.setAction(Intent.ACTION_SEND);
                        launchIntent.setType("text/plain");
                        String extra = "Check out " + getResources().getString(R.string.app_name) + ", the free app for create best photo." + " https://play.google.com/store/apps/details?id=" + getPackageName();
                        launchIntent.putExtra(Intent.EXTRA_TEXT, extra);
                        Intent shareIntent = Intent.createChooser(launchIntent, "Share " + getResources().getString(R.string.app_name));
                        startActivity(shareIntent);
                        break;

                    default:
                        break;
                }

            }

        });


        // mkdirs creates any missing parent folders too. The hidden temp folder uses mkdir, which
        // creates only the last folder of the path.
        File directory = new File(Environment.getExternalStorageDirectory() + "/PIPCollage");
        if (!directory.exists()) {
            directory.mkdirs();
        }

        String tempFolderPath = Environment.getExternalStorageDirectory() + File.separator + ".pipcollagetemp";
        File tempFolder = new File(tempFolderPath);
        if (!tempFolder.exists()) {

            tempFolder.mkdir();
        }

        //Ads code

        requestQueue = Volley.newRequestQueue(this);
        // Must exist before loadAds is called, because the response listener appends to this list.
        adItems = new ArrayList<>();
        adPager = findViewById(R.id.viewPager2);


        loadAds();


        // Schedule the page switcher
        adTimer = new Timer();
        // The first slide comes after 2 s and then one every 8 s. Timer tasks run on the timer's
        // own thread, which is why AdSlideTask posts the page change to the UI thread.
        adTimer.scheduleAtFixedRate(new AdSlideTask(), 2000, 8000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the slides. Without it, the task would keep posting page changes
        // after the activity is gone.
        adTimer.cancel();
        super.onDestroy();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        mi.inflate(R.menu.setting, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the setting item is handled here: it opens SettingPrefrence and returns false. Any
        // other item is passed to the superclass.
        switch (item.getItemId()) {
            case R.id.setting:
                startActivity(new Intent(getApplicationContext(), SettingPrefrence.class));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return false;
    }


    /**
     * Moves the ad pager one page on each run and wraps at the end. With 3 ads, pages 0 and 1
     * scroll forward smoothly, and page 2 jumps back to page 0 without animation.
     */
    public class AdSlideTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // After the last page, wrap around to the first one
                    if (adPager.getCurrentItem() == adItems.size() - 1) {
                        adPager.setCurrentItem(0);
                    } else {
                        adPager.setCurrentItem(adPager.getCurrentItem() + 1, true);
                    }
                }
            });

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Initialize the map with the checked permissions
                Map<String, Integer> perms = new HashMap<String, Integer>();
                // Write storage starts as granted in the map, and the real results overwrite it. A
                // result that does not list it, such as the empty arrays from an interrupted
                // request, is therefore read as granted.
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with actual results from user
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // A denial only shows a toast; nothing in this activity is disabled.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All checked permissions granted
                } else {
                    Toast.makeText(MainActivity.this, "Some Permission is Denied", Toast.LENGTH_SHORT)
                            .show();
                }
            }
            break;
            default: {
                // Any request code other than 1 is left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
            }
        }
    }

}
