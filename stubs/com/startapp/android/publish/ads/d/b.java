// Stand-in for the ad SDK's splash settings (the SDK is not served): shows no ad.
package com.startapp.android.publish.ads.d;

public class b {
    public enum d { GLOOMY }
    public b a(d theme) { return this; }
    public b a(int logo) { return this; }
    public b a(String appName) { return this; }
}
