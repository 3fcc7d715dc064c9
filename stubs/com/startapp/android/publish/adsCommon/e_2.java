// Stand-in for the ad SDK's set-up call (the SDK is not served): keeps what it is given; shows no ad.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class e_2 {
    public static String developerId;
    public static String appId;
    public static boolean returnAds;

    public static void a(Context context, String developerId, String appId, boolean returnAds) {
        e_2.developerId = developerId;
        e_2.appId = appId;
        e_2.returnAds = returnAds;
    }
}
