/*
 * Lists the .mp4 files over 1 KB in a folder named after the app under external storage. It puts
 * null placeholder entries into that list at an interval read from AppUtils and shows the result
 * in a two-column staggered grid. onCreate first enqueues an asynchronous Retrofit request for ad
 * settings, and the first record it returns sets AppUtils.pageSize and pageCount and picks which
 * interstitial network to load. showVideos runs before that response can arrive, so its interval
 * comes from whatever AppUtils holds at that moment.
 */
package com.dorledor.status_video.india.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.adapter.AlbumAdapter;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AlbumActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate before loadAds, so the anonymous callbacks can pass it as the
     * Context for ad SDK calls.
     */
    Activity activity;
    private ImageView backButton;
    private RecyclerView videoList;
    /**
     * Reused across calls; loadVideoPaths clears it and then returns this same list.
     */
    ArrayList<String> videoPaths = new ArrayList<>();
    StaggeredGridLayoutManager layoutManager;
    /**
     * Holds file paths mixed with null placeholders in display order, and the adapter is built on
     * this list.
     */
    ArrayList<String> displayList = new ArrayList<>();
    private AdData adData;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd admobAd;

    private void initViews() {
        backButton = findViewById(R.id.back);
        videoList = findViewById(R.id.video_list);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        initViews();
        activity = this;
        // Only enqueues the request; its callback runs later, so pageSize and pageCount set by the
        // response do not affect the showVideos call below.
        loadAds();
        AppUtils.loadBannerAd(activity);
        backButton.setOnClickListener(this::onBackClick);
        showVideos();
    }

    public ArrayList<String> loadVideoPaths() {
        File f;
        videoPaths.clear();
        // The folder is the external storage root plus the app_name string, created when absent so
        // a first run still has a place to list.
        f = new File(Environment.getExternalStorageDirectory().toString(), getResources().getString(R.string.app_name));
        if (!f.exists()) {
            f.mkdirs();
        }
        String dirPath = f.getPath();
        // Creating a folder inside app folder
        if (!new File(dirPath).exists()) {
            new File(dirPath).mkdirs();
        }
        // getting path of the folder
        File file = new File(dirPath);
        // getting list of files and folders
        File[] files = file.listFiles();

        // listFiles returns null when the path is not a readable directory, for example if mkdirs
        // failed; the list then stays empty and showVideos shows the toast.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // checking if it is file or folder
                if (files[i].isFile()) {
                    // getting name of each file
                    new StringBuilder().append("File ").append(files[i].getName());
                    // comparing if it is mp4 file
                    if (files[i].getName().contains(".mp4")) {
                        // adding it to the list if it is larger than 1 KB
                        if (new File(files[i].getPath()).length() > 1024) {
                            // A file is kept only if its name contains ".mp4" anywhere (so
                            // "a.mp4.tmp" also matches) and its length exceeds 1024 bytes. The
                            // order follows listFiles, which the platform does not sort.
                            videoPaths.add(files[i].getPath());
                        }
                    }
                    // checking is it is the directory
                } else if (files[i].isDirectory()) {
                    // getting name of the directory
                    new StringBuilder().append("Directory ").append(files[i].getName());
                }
            }
        }
        return videoPaths;
    }

    public void showVideos() {
        videoPaths = loadVideoPaths();
        if (!videoPaths.isEmpty()) {
            for (int i = 0; i < videoPaths.size(); i++) {
                // insert a null placeholder entry at the configured interval
                if ((i % AppUtils.pageCount) == AppUtils.pageSize && i != 0) {
                    displayList.add(null);
                }
                displayList.add(videoPaths.get(i));
            }
            if (displayList != null && !displayList.isEmpty()) {
                // The adapter receives the null placeholders at their positions in the list.
                AlbumAdapter adapter = new AlbumAdapter(this, displayList);
                layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                videoList.setLayoutManager(layoutManager);
                videoList.setAdapter(adapter);
            }
        } else {
            // Shown when no file passed the mp4 and size filter.
            Toast.makeText(this, "No Any Creation Found.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadAds() {
        // Retrofit on Android delivers this callback on the main thread, so the fields and the ad
        // SDKs are touched from the UI thread.
        Call<List<AdData>> call = RetrofitClient.createService().getAdsData("com.example.status_video");
        call.enqueue(new Callback<List<AdData>>() {
            @Override
            public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && !response.body().isEmpty()) {
                        // Only the first record is used, and writing the AppUtils statics changes
                        // the interval for any later code that reads them.
                        adData = response.body().get(0);
                        AppUtils.pageSize = adData.getPageSize();
                        AppUtils.pageCount = adData.getPageCount();
                        AudienceNetworkAds.initialize(activity);
                        MobileAds.initialize(activity);
                        // Ads load only when status is 0. adType 0 loads Facebook with an AdMob
                        // fallback on error, 1 loads AdMob only, 2 loads Facebook without a
                        // listener, and any other value loads nothing.
                        if (adData.getStatus() == 0) {
                            if (adData.getAdType() == 0) {
                                interstitialAd = new InterstitialAd(activity, adData.getFacebookInterstitialId());
                                // Create listeners for the Interstitial Ad; fall back to AdMob on error
                                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {

                                    }

                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {

                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                        // Replaces a failed Facebook load with an AdMob
                                        // interstitial that uses the AdMob unit id from the same
                                        // record.
                                        admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                                        admobAd.setAdUnitId(adData.getAdmobInterstitialId());
                                        AdRequest request = new AdRequest.Builder().build();
                                        admobAd.loadAd(request);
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
                                };
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .withAdListener(interstitialAdListener)
                                                .build());
                            }

                            if (adData.getAdType() == 1) {
                                admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
                                admobAd.setAdUnitId(adData.getAdmobInterstitialId());
                                AdRequest request = new AdRequest.Builder().build();
                                admobAd.loadAd(request);
                            }
                            if (adData.getAdType() == 2) {
                                // Without a listener a load error here is not followed by the
                                // AdMob fallback.
                                interstitialAd = new InterstitialAd(activity, adData.getFacebookInterstitialId());
                                interstitialAd.loadAd(
                                        interstitialAd.buildLoadAdConfig()
                                                .build());
                            }
                        }
                    }
                }
            }

            // On a network or parse failure no ad is loaded and the AppUtils interval values are
            // left as they were.
            @Override
            public void onFailure(Call<List<AdData>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
