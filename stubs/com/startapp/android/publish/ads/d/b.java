// Stand-in for the ad SDK's splash settings (the SDK is not served): keeps what it is given; shows no ad.
package com.startapp.android.publish.ads.d;

public class b {
    public enum d { GLOOMY }

    public d theme;
    public int logo;
    public String appName;

    public b a(d theme) {
        this.theme = theme;
        return this;
    }

    public b a(int logo) {
        this.logo = logo;
        return this;
    }

    public b a(String appName) {
        this.appName = appName;
        return this;
    }
}
