/*
 * Runs the home screen: a drawer with saved-video, rate, share and privacy entries, a two-tab
 * pager, a button that opens the WhatsApp screen, and an exit dialog that holds a native ad.
 * onCreate wires the views, requests the remote ad configuration through loadAds, asks for
 * permissions, copies an asset into the cache and builds the exit dialog ahead of time so
 * onBackPressed only has to show it. The configuration arrives asynchronously through Retrofit,
 * and its first entry decides which interstitial is loaded into interstitialAd or
 * adMobInterstitial. A second request, handled by NativeAdResponseCallback, fills the exit
 * dialog's ad slot and shares the nativeAd field with this class.
 */
package com.dorledor.status_video.india.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.material.tabs.TabLayout;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.util.PermissionHelper;
import com.dorledor.status_video.india.util.PrefsHelper;
import com.dorledor.status_video.india.videostatus.fragment.LatestFragment;
import com.dorledor.status_video.india.videostatus.fragment.VideoStatusFragment;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Currently displayed AdMob native ad; NativeAdResponseCallback calls a() on the old value and
     * replaces it each time a new ad loads.
     */
    UnifiedNativeAd nativeAd;
    /**
     * Set to this in onCreate; ad loaders and Intents use it as their Context, so it is null until
     * onCreate runs.
     */
    Activity activity;
    /**
     * Built once by showExitDialog during onCreate; onBackPressed only shows it and never rebuilds
     * it.
     */
    Dialog exitDialog;
    DrawerLayout drawerLayout;
    private TabLayout tabLayout;
    private androidx.appcompat.app.ActionBarDrawerToggle drawerToggle;
    private ViewPager viewPager;
    private ImageView menuButton, saveWpButton;
    private LinearLayout shareAppLayout, myVideoNavLayout, rateAppLayout, privacyPolicyLayout;
    /**
     * Facebook interstitial; stays null unless the configuration has status 0 and ad type 0 or 2.
     */
    private InterstitialAd interstitialAd;
    /**
     * AdMob interstitial; set for type 1, or for type 0 only after the Facebook load reports an
     * error, so both fields can be null when an ad is requested.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    private AlertDialog.Builder dialogBuilder;

    /**
     * Copies an asset byte for byte into the cache directory under the same name, in 1024-byte
     * chunks; the name is appended directly, so a name with subfolders needs those folders to
     * exist. Any exception is caught and ignored, which can leave no file or a partly written one.
     */
    private void copyAssetToCache(String file) {
        try {
            InputStream is = getAssets().open(file);
            final String destinationPath = String.valueOf(getCacheDir());
            FileOutputStream fos = new FileOutputStream(destinationPath + "/" + file);
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 only at end of stream, and len may be smaller than the buffer, so
            // only len bytes are written each pass.
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            is.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Must run after setContentView and before anything that uses these fields, because
     * findViewById returns null without the inflated layout.
     */
    private void findViews() {
        drawerLayout = findViewById(R.id.drawerLayoutHome);
        saveWpButton = findViewById(R.id.save_wp);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        menuButton = findViewById(R.id.menu);
        myVideoNavLayout = findViewById(R.id.ll_my_video_nav);
        shareAppLayout = findViewById(R.id.ll_share_app);
        rateAppLayout = findViewById(R.id.ll_rate_app);
        privacyPolicyLayout = findViewById(R.id.ll_privacy_policy);
    }

    /**
     * The adapter has to be attached first, since setupWithViewPager builds the tabs from the
     * adapter's page titles.
     */
    private void setupTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onMenuClick(View v) {
        drawerLayout.openDrawer(Gravity.START);
    }

    private void onSaveWpClick(View v) {
        AppUtils.showInterstitialAd(interstitialAd, adMobInterstitial);
        Intent intent = new Intent(getApplicationContext(), WhatsappActivity.class);
        startActivity(intent);
    }

    private void onMyVideoClick(View view) {
        startActivity(new Intent(activity, AlbumActivity.class));
        drawerLayout.closeDrawer(Gravity.START);
    }

    private void onRateAppClick(View view) {
        AppUtils.rateApp(activity);
        drawerLayout.closeDrawer(Gravity.START);
    }

    private void onShareAppClick(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The share text is the string resource followed directly by the package name, with no
        // separator added here.
        sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getPackageName());
        startActivity(Intent.createChooser(sendIntent, "Share App..."));
        drawerLayout.closeDrawer(Gravity.START);
    }

    private void onPrivacyPolicyClick(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW).setData((Uri.parse("https://app.example/privacy.html"))));
        drawerLayout.closeDrawer(Gravity.START);
    }

    /**
     * Uses the constructor without a Toolbar; the two string resources are the accessibility
     * descriptions for opening and closing the drawer.
     */
    private androidx.appcompat.app.ActionBarDrawerToggle createDrawerToggle() {
        return new androidx.appcompat.app.ActionBarDrawerToggle(this,
                drawerLayout, R.string.open, R.string.close);
    }

    /**
     * Page order follows the addFragment calls, so index 0 is LatestFragment and index 1 is
     * VideoStatusFragment, which onBackPressed relies on; with this behavior flag only the visible
     * fragment reaches the resumed state.
     */
    private void setupViewPager(ViewPager viewPager) {
        WhatsappActivity.TabPagerAdapter adapter = new WhatsappActivity.TabPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new LatestFragment(), getString(R.string.fragment_status_maker));
        adapter.addFragment(new VideoStatusFragment(), getString(R.string.fragment_video_status));
        viewPager.setAdapter(adapter);
        // A limit of 1 keeps one page on each side alive, so with two pages both fragments stay
        // created.
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Requests the ad configuration asynchronously and loads at most one interstitial path from
     * it; on failure, an empty list or a status other than 0, nothing loads and both fields keep
     * their old values. Only the first list entry is read.
     */
    public void loadAds() {
        RetrofitClient.createService().getAdsData("com.example.status_video").enqueue(new Callback<List<AdData>>() {
            @Override
            public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    List<AdData> adDataList = response.body();
                    final AdData adData = adDataList.get(0);
                    // Both SDKs are initialized on each successful response, before any ad object
                    // is created from it.
                    AudienceNetworkAds.initialize(activity);
                    MobileAds.initialize(activity);

                    // Ad type 0: Facebook interstitial with AdMob on error, 1: AdMob only, 2: Facebook only
                    if (adData.getStatus() == 0) {
                        if (adData.getAdType() == 0) {
                            interstitialAd = new InterstitialAd(activity, adData.getFacebookInterstitialId());
                            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig()
                                    .withAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {

                                        }

                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            // The AdMob fallback is built only when the Facebook
                                            // load fails, so from then on both interstitial fields
                                            // can be non-null.
                                            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                                            adMobInterstitial.setAdUnitId(adData.getAdmobInterstitialId());
                                            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().d();
                                            adMobInterstitial.loadAd(adRequest);
                                        }

                                        @Override
                                        public void onAdLoaded(Ad ad) {

                                        }

                                        @Override
                                        public void onAdClicked(Ad ad) {

                                        }

                                        @Override
                                        public void onLoggingImpression(Ad ad) {

                                        }
                                    }).build();
                            interstitialAd.loadAd(loadAdConfig);
                        }

                        // An ad type other than 0, 1 or 2 loads no interstitial.
                        if (adData.getAdType() == 1) {
                            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                            adMobInterstitial.setAdUnitId(adData.getAdmobInterstitialId());
                            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().d();
                            adMobInterstitial.loadAd(adRequest);
                        }

                        if (adData.getAdType() == 2) {
                            interstitialAd = new InterstitialAd(activity, adData.getFacebookInterstitialId());
                            InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().build();
                            interstitialAd.loadAd(loadAdConfig);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<List<AdData>> call, Throwable t) {
            }
        });

    }

    /**
     * Back first closes the drawer and returns to tab 0; the exit dialog shows only when the
     * drawer is closed and tab 1 is not selected. Example: on tab 1 with the drawer closed, one
     * back switches to tab 0 and a second back shows the dialog. super.onBackPressed is never
     * called, so in this class only the dialog's yes button finishes the activity.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.START) || tabLayout.getSelectedTabPosition() == 1) {
            drawerLayout.closeDrawer(Gravity.START);
            viewPager.setCurrentItem(0);
        } else {
            if (exitDialog != null) {
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }
            }
        }
    }

    /**
     * The drawer toggle has to see configuration changes to update its indicator, and it must
     * already exist from onCreate.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: activity is set before loadAds, findViews runs before any listener is
     * attached, and drawerToggle is created here because onPostCreate and onConfigurationChanged
     * dereference it.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;
        loadAds();
        findViews();
        PrefsHelper.initPrefs(this);
        drawerToggle = createDrawerToggle();
        menuButton.setOnClickListener(v -> onMenuClick(v));
        loadAds();
        saveWpButton.setOnClickListener(v -> onSaveWpClick(v));
        new PermissionHelper(activity);
        PermissionHelper.requestPermissions();
        // Replaces the VM policy with one that has no detections enabled, so no VM-level
        // violations are reported for the process from here on.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Runs on the main thread at every creation and overwrites any existing cached copy.
        copyAssetToCache("blankimage.jpg");
        setupTabs();
        myVideoNavLayout.setOnClickListener(view -> onMyVideoClick(view));
        rateAppLayout.setOnClickListener(view -> onRateAppClick(view));
        shareAppLayout.setOnClickListener(view -> onShareAppClick(view));
        privacyPolicyLayout.setOnClickListener(view -> onPrivacyPolicyClick(view));
        // Only builds the dialog and starts its native ad request; the dialog is shown later by
        // onBackPressed.
        showExitDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Syncing after the saved state is restored makes the toggle indicator match whether the
     * drawer is open.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Sends a separate configuration request; the callback decides from that response which of the
     * two containers receives an ad.
     */
    public void loadNativeAd(FrameLayout fl_placeHolder, NativeAdLayout fl_baner) {
        RetrofitClient.createService().getAdsData("com.example.status_video").enqueue(new NativeAdResponseCallback(this, fl_placeHolder, fl_baner));
    }

    /**
     * Registers each asset view with the ad view, then fills it from the ad; when an accessor
     * returns null the view is hidden, with body, call-to-action, rating and advertiser set
     * INVISIBLE so they keep their space, and icon, price and store set GONE. The headline is set
     * without a null check. Every id looked up must exist in the inflated layout, or the later
     * calls on that view throw.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.e());
        if (nativeAd.c() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.c());
        }
        if (nativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView())
                    .setText(nativeAd.d());
        }
        if (nativeAd.f() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.f().a());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.h() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.h());
        }
        if (nativeAd.j() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.j());
        }
        if (nativeAd.i() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.i().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        if (nativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        // Attaches the ad only after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
        VideoController vc = nativeAd.k();
        // The video lifecycle callback is attached only when vc.a() returns true, and it only
        // calls the superclass method.
        if (vc.a()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void a() {
                    super.a();
                }
            });
        }
    }

    /**
     * Inflates the exit layout with no parent, wraps it in an AlertDialog and stores it in
     * exitDialog; yes finishes the activity and no dismisses the dialog. The native ad request
     * starts now, while the dialog is still hidden.
     */
    public void showExitDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_screen, null);
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        exitDialog = dialogBuilder.create();
        CardView btnYes = dialogView.findViewById(R.id.btn_yes);
        CardView btnNo = dialogView.findViewById(R.id.btn_no);
        FrameLayout fl_placeHolder = dialogView.findViewById(R.id.fl_adplaceholder);
        NativeAdLayout fb_native_ad_container = dialogView.findViewById(R.id.fb_native_ad_container);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }
            }
        });
        loadNativeAd(fl_placeHolder, fb_native_ad_container);
    }

}
