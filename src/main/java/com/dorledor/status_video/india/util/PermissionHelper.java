/*
 * The constructor stores the activity in a static field, which the static requestPermissions
 * reads, so a PermissionHelper must be constructed first. requestPermissions asks only for the
 * storage permissions not yet granted, with request code 1, and does nothing when both are
 * granted. The user's answer arrives in the activity's onRequestPermissionsResult.
 */
package com.dorledor.status_video.india.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public class PermissionHelper {

    private static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Each new instance replaces this, so requests go to the activity passed most recently.
     */
    private static Activity activity;

    public PermissionHelper(Activity activity) {
        PermissionHelper.activity = activity;
    }

    public static void requestPermissions() {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 1);
        }
    }
}
