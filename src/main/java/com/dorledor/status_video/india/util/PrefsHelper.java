/*
 * Keeps one static PreferenceStore; initPrefs must run before preferenceStore is read, and each
 * call replaces it.
 */
package com.dorledor.status_video.india.util;

import android.content.Context;

import com.dorledor.status_video.india.activity.PreferenceStore;

public class PrefsHelper {

    public static PreferenceStore preferenceStore;

    public static void initPrefs(Context context) {
        preferenceStore = new PreferenceStore(context);
    }
}
