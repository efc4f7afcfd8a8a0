/*
 * Wraps the app's default SharedPreferences for boolean flags: the constructor opens the store and
 * one reused editor, reads default to false, and each write commits at once.
 */
package com.dorledor.status_video.india.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {
    public SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    public PreferenceStore(Context context)
    {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        editor = prefs.edit();
    }
    public boolean getBoolean(String key)
    {
        // A key never written reads as false, the same as one stored as false.
        return prefs.getBoolean(key,false);
    }
    /**
     * The Boolean is unboxed when passed to the editor, so a null value throws
     * NullPointerException.
     */
    public void putBoolean(String key,Boolean value)
    {
        editor.putBoolean(key,value);
        editor.commit();
    }
}
