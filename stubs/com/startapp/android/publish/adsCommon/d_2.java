// Stand-in for the ad SDK's ad manager (the SDK is not served): keeps what it is given; shows no ad.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.d.b;

public class d_2 {
    public static b splash;
    public final Context context;

    public d_2(Context context) {
        this.context = context;
    }

    public static void a(Activity activity, Bundle savedInstanceState, b splashConfig) {
        splash = splashConfig;
    }
}
