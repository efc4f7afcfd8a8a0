/*
 * Sets up process-wide services at startup and sends taps on push notifications to a screen.
 * onCreate initialises preferences and Firebase and registers NotificationOpenedHandler through
 * the s1 builder. It then builds a t and a c_2, which are passed into the u held in the static
 * cache field. Each static field is built only while it is still null, so the process keeps one
 * instance of each.
 */
package com.dorledor.status_video.india;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.ads.AdSettings;
import com.google.android.exoplayer2.upstream.f0.t;
import com.google.android.exoplayer2.upstream.f0.u;
import com.onesignal.a1;
import com.onesignal.s1;
import com.onesignal.z0;
import com.dorledor.status_video.india.activity.MainActivity;
import com.dorledor.status_video.india.activity.SearchActivity;
import com.dorledor.status_video.india.util.PrefsHelper;

import e.c.b.a.g1.c_2;

import java.io.File;

import org.json.JSONObject;

public class MyApplication extends Application {

    public static u cache;
    /**
     * 20 * 1024 is computed as an int and then multiplied by the long 1024, giving 20971520, which
     * is handed to the t constructor.
     */
    public static Long maxCacheSize = 20 * 1024 * 1024l;

    public static t cacheEvictor = null;
    public static c_2 databaseProvider = null;

    public Context appContext;

    /**
     * Deletes depth-first, so every child goes before its directory. The first child that fails to
     * delete makes it return false at once and leaves the rest in place. A null file, or a path
     * that is neither a directory nor a file, returns false.
     */
    public boolean deleteRecursive(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursive(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
            return file.delete();
        } else if (file!= null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public void clearCache() {
        try {
            deleteRecursive(getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result of deleteRecursive is ignored; after deleting, this only requests
        // finalization and garbage collection.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }



    @Override
    public void onCreate() {
        super.onCreate();
        PrefsHelper.initPrefs(this);
        com.google.firebase.FirebaseApp.initializeApp(this);
        AdSettings.addTestDevice("TEST_DEVICE_ID_PLACEHOLDER");
        s1.p oSNotificationOpenedBuilder = s1.o1(this);
        oSNotificationOpenedBuilder.c(new NotificationOpenedHandler());
        oSNotificationOpenedBuilder.a(s1.b0.Notification);
        oSNotificationOpenedBuilder.d(true);
        oSNotificationOpenedBuilder.b();
        try {
            this.appContext = this;
        } catch (Exception e) {
            e.printStackTrace();
        }

        com.google.firebase.FirebaseApp.initializeApp(this);

        // cacheEvictor and databaseProvider are created before cache because the u constructor
        // takes both.
        if (cacheEvictor == null) {
            cacheEvictor = new t(maxCacheSize);
        }
        if (databaseProvider == null) {
            databaseProvider = new c_2(this);
        }

        if (cache == null) {
            cache = new u(getCacheDir(), cacheEvictor, databaseProvider);
            // 20971521 is one more than maxCacheSize (20971520), so the cache directory is wiped
            // only when f() returns more than that limit.
            if (cache.f() >= 20971521L) {
                clearCache();
            }
        }


    }

    private class NotificationOpenedHandler implements s1.z {

        @Override
        public void a(z0 oSNotificationOpenedResult) {
            Intent intent;
            a1 notification = oSNotificationOpenedResult.a.a;
            String customKey = notification.f;
            JSONObject data = notification.e;
            // A customKey containing "http" wins over the data payload. FLAG_ACTIVITY_NEW_TASK is
            // needed because startActivity is called from the application, not from an activity.
            if (customKey != null && !customKey.isEmpty() && customKey.contains("http")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(customKey));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (data != null) {
                // optString returns an empty string for a missing key, so a payload without
                // catName falls through to MainActivity.
                String catName = data.optString("catName");
                if (catName != null && !catName.isEmpty() && !catName.equals("")) {
                    Intent intent2 = new Intent(MyApplication.this.getApplicationContext(), SearchActivity.class);
                    intent2.putExtra("tag_search", catName);
                    intent2.setFlags(335675392);
                    intent2.addFlags(1073774592);
                    intent2.putExtra("notify", true);
                    MyApplication.this.startActivity(intent2);
                    return;
                }
                intent = new Intent(MyApplication.this.getApplicationContext(), MainActivity.class);
                intent.putExtra("notify", true);
                intent.setFlags(335675392);
                intent.addFlags(1073774592);
            } else {
                // With no link and no data payload, nothing is started.
                return;
            }
            MyApplication.this.startActivity(intent);
        }
    }
}
