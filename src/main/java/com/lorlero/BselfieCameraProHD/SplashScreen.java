/*
 * Shows a portrait splash layout for 5 seconds, then finishes itself and opens MainActivity.
 * Library setup calls run in onCreate before the layout is set.
 */
package com.lorlero.BselfieCameraProHD;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;

import com.startapp.android.publish.ads.d.b;
import com.startapp.android.publish.adsCommon.d_2;
import com.startapp.android.publish.adsCommon.e_2;

public class SplashScreen extends Activity {
    /**
     * Delay in milliseconds before MainActivity is started.
     */
    private final int splashDelay = 5000;

    private d_2 adManager =  new d_2(this);

    private Handler handler;



    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        e_2.a(this, "YOUR_DEVELOPER_ID", "YOUR_APP_ID",true);

        d_2.a(this, savedInstanceState, new b()
                .a(b.d.GLOOMY)
                .a(R.drawable.logo)
                .a(getResources().getString(R.string.app_name)));

        setContentView(R.layout.splash_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



        handler = new Handler();
        // finish runs before startActivity so the splash does not stay in the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                Intent mainIntent = new Intent(SplashScreen.this, MainActivity.class);
                SplashScreen.this.startActivity(mainIntent);
            }
        }, splashDelay);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback stops the delayed launch if the splash is destroyed
        // first, for example by pressing back within the 5 seconds.
        handler.removeCallbacksAndMessages(null);
    }
}
