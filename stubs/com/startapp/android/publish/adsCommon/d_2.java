// Stand-in for the ad SDK's ad manager (the SDK is not served): shows no ad.
package com.startapp.android.publish.adsCommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.ads.d.b;

public class d_2 {
    public d_2(Context context) {
    }

    public static void a(Activity activity, Bundle savedInstanceState, b splashConfig) {
    }
}
