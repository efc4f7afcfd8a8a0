/*
 * Gathers static helpers shared by the app's screens: the ad-slot interval that list adapters read
 * and the ad config overwrites, the saved-status folder, connectivity and installer checks,
 * interstitial and banner ads, the store rating link, status bar styling, stream copying and short
 * toasts. pageSize, pageCount and statusDir are mutable global state, so the last writer wins for
 * every screen. statusDir stays null until ensureStatusDir has run.
 */
package com.dorledor.status_video.india.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.dorledor.status_video.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class AppUtils {

    // an ad slot where (position % pageCount) == pageSize; the ad config replaces these
    public static int pageSize = 5;
    /**
     * Example with these defaults: position % 10 == 5 holds at 5, 15 and 25, so those become ad
     * slots.
     */
    public static int pageCount = 10;

    // the saved statuses, listed by the Saved tab
    public static File statusDir;

    /**
     * Rebuilds statusDir on each call, so it follows the current external storage root; mkdirs
     * also creates a missing Status Video parent.
     */
    public static void ensureStatusDir() {
        statusDir = new File(Environment.getExternalStorageDirectory(), "Status Video/Saved Status");
        if (!statusDir.exists()) {
            statusDir.mkdirs();
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * False both when there is no active network and when one exists but is not connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Appends the body's items in order to the caller's list and keeps what it already held, so
     * repeated calls accumulate items across responses.
     */
    public static <T> void addStatuses(Response<List<T>> response, ArrayList<T> list) {
        list.addAll(response.body());
    }

    /**
     * Shows at most one interstitial: the Audience Network ad wins when loaded, AdMob is the
     * fallback, and nothing happens when neither has loaded.
     */
    public static void showInterstitialAd(InterstitialAd fbAd, com.google.android.gms.ads.InterstitialAd admobAd) {
        if (fbAd != null && fbAd.isAdLoaded()) {
            fbAd.show();
        } else if (admobAd != null && admobAd.isLoaded()) {
            admobAd.show();
        }
    }

    public static void initAds(Activity activity) {
        AudienceNetworkAds.initialize(activity);
        MobileAds.initialize(activity);
    }

    /**
     * Needs banner_container in the activity's layout; each call adds one more AdView to that
     * container before loading it.
     */
    public static void loadBannerAd(Activity activity) {
        FrameLayout container = activity.findViewById(R.id.banner_container);
        AdView adView = new AdView(activity, "BANNER_PLACEMENT_ID_PLACEHOLDER", AdSize.BANNER_HEIGHT_50);
        container.addView(adView);
        adView.loadAd();
    }

    /**
     * Builds the store link from the running package name, so it follows whatever application id
     * the build uses.
     */
    public static void rateApp(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
    }

    /**
     * A missing installer yields null, and equals on null gives false, so sideloaded installs
     * count as not from the store.
     */
    public static boolean isInstalledFromStore(Context context) {
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * The layout flags let content draw behind the status bar, and the transparent colour lets
     * that content show through.
     */
    public static void setTransparentStatusBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    // writes the stream into the file, closing both
    public static void copy(InputStream in, File file) throws IOException {
        // The try-with-resources takes ownership of in, so the caller's stream is closed here even
        // when reading or writing fails.
        try (InputStream input = in; FileOutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks; read may return fewer bytes than the buffer holds, so only
            // the bytes actually read are written, until -1 marks the end.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static void showToast(Activity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
