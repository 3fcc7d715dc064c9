package com.lorlero.BselfieCameraProHD;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * The settings screen: the app's name and version.
 */
public class SettingPrefrence extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
