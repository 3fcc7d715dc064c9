// Stand-in for the ad SDK's set-up call (the SDK is not served): shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class e_2 {
    public static void a(Context context, String developerId, String appId, boolean returnAds) {
    }
}
