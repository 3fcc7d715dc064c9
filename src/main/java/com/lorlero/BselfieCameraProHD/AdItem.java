/*
 * Holds one ad's image address and link address as plain strings, each null until set.
 */
package com.lorlero.BselfieCameraProHD;

public class AdItem {
    private String appImg;
    private String appUrl;

    public String getAppImg() {
        return appImg;
    }

    public void setAppImg(String appImg) {
        this.appImg = appImg;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }
}
