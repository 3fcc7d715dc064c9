/*
 * Shows a preference screen built from the settings XML resource, with the platform keeping each
 * chosen value.
 */
package com.lorlero.BselfieCameraProHD;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class SettingPrefrence extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
