/*
 * Plays a preview of VideoHolder.selectedVideo and, on the create button, either opens
 * VideoEditorActivity on a folder that is already unpacked or downloads the zip behind a progress
 * dialog, unpacks it and then opens the editor. Ad settings come from the first record
 * RetrofitClient returns: loadAds fetches them for interstitials, and loadNativeAd fetches them
 * again for the native slot inside the download dialog. Android calls onStart before onResume and
 * onPause, so initPlayer has set player before those two use it. The downloader is built once in
 * onResume, and downloadId carries its request id from startDownload to the cancel paths.
 * DownloadListener drives the dialog's progress bar and hands the finished file to unzipAndOpen.
 */
package com.dorledor.status_video.india.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.f0.g_2;
import com.google.android.exoplayer2.upstream.f0.t;
import com.google.android.exoplayer2.upstream.s;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.common.VideoHolder;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.model.VideoItem;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.util.NativeAdRenderer;

import e.a.a.k;
import e.a.a.m;
import e.c.b.a.a0;
import e.c.b.a.a1;
import e.c.b.a.b0;
import e.c.b.a.b1;
import e.c.b.a.m1.c0;
import e.c.b.a.o0;
import e.c.b.a.o1.c_2;
import e.c.b.a.o1.h_2;
import e.c.b.a.q0;
import e.c.b.a.r0;
import e.c.b.a.z;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoPreviewActivity extends AppCompatActivity {
    ImageView backButton;
    TextView tryAgainButton;
    Button createVideoButton;
    PlayerView playerView;
    Dialog downloadDialog;
    LinearLayout tryAgainLayout;
    UnifiedNativeAd nativeAd;
    ProgressBar downloadProgress;
    /**
     * Reassigned on every initPlayer call, so it stays null until onStart first runs and later
     * points only at the newest instance.
     */
    private a1 player;
    private ProgressBar playerProgressBar;
    private Button createButton;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Holds the same object as this; set in onCreate so anonymous callbacks can pass the activity
     * as a Context.
     */
    private Activity activity;
    /**
     * Id returned by downloader.a for the latest request, passed back to downloader.b on cancel
     * and on back press; it stays 0 until startDownload succeeds.
     */
    private int downloadId = 0;
    /**
     * Built lazily in onResume, so startDownload and the cancel paths see null before the first
     * resume.
     */
    private e.a.a.e_2 downloader;

    /**
     * createVideoButton and createButton both resolve to create_video: onCreate attaches the click
     * listener through createButton, while setButtonClickable works through createVideoButton.
     */
    private void bindViews() {
        createVideoButton = findViewById(R.id.create_video);
        backButton = findViewById(R.id.backbtn);
        playerView = findViewById(R.id.exo_player_video_detail);
        tryAgainLayout = findViewById(R.id.layout_try_again);
        playerProgressBar = findViewById(R.id.progressBar_exoplayer);
        tryAgainButton = findViewById(R.id.btn_try_again);
        createButton = findViewById(R.id.create_video);
    }

    private void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * The old player gets A0 before initPlayer overwrites the field, because after that
     * reassignment the old instance can no longer be reached from here.
     */
    private void onTryAgainClick(View view) {
        try {
            tryAgainLayout.setVisibility(View.GONE);
            playerProgressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        player.A0();
        initPlayer();
    }

    private void onCreateVideoClick(View view) {
        if (AppUtils.isNetworkConnected(activity)) {
            // API 24 and up use the app data dir and older releases use the files dir;
            // onCancelDownloadClick makes the same choice, so both resolve the same folder.
            File rootFile = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                    new File(getDataDir(), VideoHolder.selectedVideo.getName())
                    : new File(getFilesDir(), VideoHolder.selectedVideo.getName());

            String zipUrl = VideoHolder.selectedVideo.getZipUrl();
            // downloaded once unzipped: the folder holds the files and no longer the zip
            String[] content = rootFile.list();

            // Example for a video named Birthday: if the folder holds only extracted files, the
            // editor opens; if the folder is missing or empty, or still holds Birthday.zip from an
            // interrupted run, the zip is downloaded again.
            if (content != null && content.length > 0 && !new File(rootFile, VideoHolder.selectedVideo.getName() + ".zip").exists()) {
                Intent intent = new Intent(activity, VideoEditorActivity.class);
                intent.putExtra("filepath", rootFile.getAbsolutePath());
                startActivity(intent);
            } else {
                // The folder must exist before the download writes into it; the target becomes
                // <root>/Birthday/Birthday.zip for a video named Birthday.
                rootFile.mkdirs();
                startDownload(zipUrl, rootFile.getAbsolutePath() + "/" + VideoHolder.selectedVideo.getName() + ".zip");
            }

            // Runs on both branches, right after the editor or the download has been started.
            AppUtils.showInterstitialAd(interstitialAd, adMobInterstitial);
        } else {
            AppUtils.showToast(activity, "Please Connect to Internet.");
        }
    }

    /**
     * DownloadListener also calls this with a null view after a failed unzip, so the argument is
     * never read. It deletes the whole video folder, including any partial zip and extracted
     * files, so the next create click starts from scratch.
     */
    private void onCancelDownloadClick(View view) {
        if (downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }

        if (downloader != null) {
            downloader.b(downloadId);
        }

        String rootPath = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ?
                new File(getDataDir(), VideoHolder.selectedVideo.getName()).getAbsolutePath() :
                new File(getFilesDir(), VideoHolder.selectedVideo.getName()).getAbsolutePath();

        deleteRecursive(new File(rootPath));
    }

    /**
     * Registers every asset view on the ad view first, then fills them. A null getter hides its
     * slot: body, call to action, rating and advertiser use INVISIBLE and keep their space, while
     * icon, price and store use GONE and collapse. setNativeAd is called only after all the views
     * are filled.
     */
    private void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        unifiedNativeAdView.setMediaView((MediaView) unifiedNativeAdView.findViewById(R.id.ad_media));
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.e());
        if (nativeAd.c() == null) {
            unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.c());
        }

        if (nativeAd.d() == null) {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.d());
        }

        if (nativeAd.f() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.f().a());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.h() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(nativeAd.h());
        }

        if (nativeAd.j() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(nativeAd.j());
        }

        if (nativeAd.i() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView())
                    .setRating(nativeAd.i().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.b() == null) {
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(nativeAd.b());
            unifiedNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        unifiedNativeAdView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.k();

        // Callbacks are attached only when vc.a() returns true; the override only delegates to
        // super.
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
     * Works depth first: children are deleted before their directory, because File.delete removes
     * only empty directories. A plain file skips the loop, and a path that does not exist simply
     * makes delete return false.
     */
    public void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }

    /**
     * Needs downloadDialog from setupDownloadDialog and downloader from onResume; any exception,
     * including one from a null field, is printed and swallowed. The request carries url, filepath
     * and a new DownloadListener.
     */
    public void startDownload(String url, String filepath) {
        try {
            if (!downloadDialog.isShowing()) {
                downloadDialog.show();
            }
            e.a.a.f_2.b builder = new e.a.a.f_2.b();
            builder.t(url);
            builder.r(5);
            builder.q(2L, TimeUnit.SECONDS);
            builder.p(1L, TimeUnit.SECONDS);
            builder.o(m.HIGH);
            builder.k(1);
            builder.m(filepath);
            builder.n(new DownloadListener());
            downloadId = downloader.a(builder.l());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onResume calls this with true; an exception from a null view is printed and ignored.
     */
    public void setButtonClickable(boolean clickable) {
        try {
            createVideoButton.setClickable(clickable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests this package's ad config and uses only the first AdData. Nothing loads when the
     * call fails, when the body is null or empty, or when status is not 0. Both ad SDKs are
     * initialised before any ad object is created. For type 0 the Facebook field is always set,
     * and the AdMob field is set only after a Facebook error; onCreateVideoClick passes both
     * fields to AppUtils.showInterstitialAd.
     */
    public void loadAds() {
        RetrofitClient.createService()
                .getAdsData("com.example.status_video")
                .enqueue(new Callback<List<AdData>>() {
                    @Override
                    public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                final AdData adData = response.body().get(0);
                                AudienceNetworkAds.initialize(activity);
                                MobileAds.initialize(activity);
                                // ad type: 0 = Facebook with AdMob fallback, 1 = AdMob, 2 = Facebook
                                if (adData.getStatus() == 0) {
                                    if (adData.getAdType() == 0) {
                                        interstitialAd = new InterstitialAd(activity, adData.getFacebookInterstitialId());
                                        interstitialAd.loadAd(
                                                interstitialAd.buildLoadAdConfig()
                                                        .withAdListener(new InterstitialAdListener() {
                                                            @Override
                                                            public void onInterstitialDisplayed(Ad ad) {
                                                            }

                                                            @Override
                                                            public void onInterstitialDismissed(Ad ad) {
                                                            }

                                                            @Override
                                                            public void onError(Ad ad, AdError adError) {
                                                                // Uses the same adData captured as final in
                                                                // onResponse, so the fallback reads the AdMob id
                                                                // from the record that produced the failed Facebook
                                                                // ad.
                                                                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                                                                adMobInterstitial.setAdUnitId(adData.getAdmobInterstitialId());
                                                                adMobInterstitial.loadAd(new AdRequest.Builder().build());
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
                                                        })
                                                        .build());
                                    }
                                    if (adData.getAdType() == 1) {
                                        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                                        adMobInterstitial.setAdUnitId(adData.getAdmobInterstitialId());
                                        AdRequest request = new AdRequest.Builder().build();
                                        adMobInterstitial.loadAd(request);
                                    }
                                    if (adData.getAdType() == 2) {
                                        interstitialAd = new InterstitialAd(activity, adData.getFacebookInterstitialId());
                                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AdData>> call, Throwable th) {
                    }
                });
    }

    /**
     * Runs from onStart and onTryAgainClick, building a new player each time and binding it to
     * playerView, with media read through a factory that wraps the shared ExoCacheHolder cache.
     * Media is set only when selectedVideo has a non-empty video URL; otherwise the player stays
     * attached but empty. Any exception in that block is printed, and the listener below is
     * registered in every case.
     */
    public void initPlayer() {
        player = b0.a(this, new z(getApplicationContext()), new c_2());
        playerView.setPlayer(player);
        g_2 dataSourceFactory =
                new g_2(ExoCacheHolder.getCache(this),
                        new s(this, "MyVideoMakerApplication"));
        try {
            VideoItem videoItem = VideoHolder.selectedVideo;
            if (videoItem != null && !TextUtils.isEmpty(videoItem.getVideoUrl())) {
                player.S(new e.c.b.a.m1.p.b(dataSourceFactory)
                        .a(Uri.parse(VideoHolder.selectedVideo.getVideoUrl())));
                player.g0(true);
                // repeat all
                player.m0(2);
                playerView.v();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Most callbacks are empty: P, n and d forward to q0's static methods, j shows the retry
        // panel, and y toggles the spinner.
        player.c0(new r0.a() {
            @Override
            public void P(boolean playWhenReady) {
                q0.a(this, playWhenReady);
            }

            @Override
            public void J(c0 trackGroup, h_2 trackSelections) {
            }

            @Override
            public void g(int state) {
            }

            @Override
            public void u(boolean isLoading) {
            }

            @Override
            public void K0(int errorCode) {
            }

            @Override
            public void l() {
            }

            @Override
            public void j(a0 error) {
                // Only an error whose message contains "Unable to connect" shows the try-again
                // panel; other errors, or a null message, are ignored and the spinner keeps
                // whatever y last set.
                if (error.getMessage() != null && error.getMessage().contains("Unable to connect")) {
                    playerView.v();
                    try {
                        tryAgainLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void e(boolean shuffleModeEnabled) {
            }

            @Override
            public void y(boolean playWhenReady, int playbackState) {
                // show the spinner while buffering
                int i = playbackState == 2 ? View.VISIBLE : View.INVISIBLE;
                playerProgressBar.setVisibility(i);
            }

            @Override
            public void n(b1 timeline, int reason) {
                q0.j(this, timeline, reason);
            }

            @Override
            public void B(b1 timeline, Object manifest, int reason) {
            }

            @Override
            public void d(int repeatMode) {
                q0.d(this, repeatMode);
            }

            @Override
            public void c(o0 playbackParameters) {
            }
        });
    }

    /**
     * super runs first, so the activity is already finishing when downloadId reaches downloader.b;
     * that call happens only while the download dialog is showing.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (downloadDialog != null && downloadDialog.isShowing()) {
                if (downloader != null) {
                    downloader.b(downloadId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Views must be bound before listeners are attached. setupDownloadDialog builds the dialog
     * only when VideoHolder.selectedVideo is set, so downloadDialog can stay null, and onResume
     * and onBackPressed check for that.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        activity = this;
        bindViews();
        loadAds();
        AppUtils.loadBannerAd(this);

        backButton.setOnClickListener(v -> onBackButtonClick(v));
        setupDownloadDialog();
        tryAgainButton.setOnClickListener(v -> onTryAgainClick(v));
        createButton.setOnClickListener(v -> onCreateVideoClick(v));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        player.A0();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    /**
     * setButtonClickable(true) runs on every resume. The downloader is built once, on an OkHttp
     * client, and only when the dialog exists and is not showing; the same condition gates
     * resumePlayer, so a resume during a download leaves playback paused, and no selected video
     * means neither a downloader nor playback.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            setButtonClickable(true);
            if (downloadDialog != null && !downloadDialog.isShowing()) {
                if (downloader == null) {
                    e.a.a.e_2.a managerBuilder = new e.a.a.e_2.a();
                    managerBuilder.f(this);
                    managerBuilder.g(k.g(new okhttp3.OkHttpClient.Builder().build()));
                    managerBuilder.h(3);
                    downloader = managerBuilder.e();
                }
                resumePlayer();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Android calls onStart before onResume, so player is already set when resumePlayer runs.
     */
    @Override
    public void onStart() {
        super.onStart();
        initPlayer();
    }

    /**
     * Paired with onStart: each start builds a player and each stop calls A0 on the current one.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.A0();
        }
    }

    /**
     * Repeats the ad-config request independently of loadAds to fill the native slot in the
     * download dialog. With status 0: type 0 loads an AdMob native ad and, if it fails, clears the
     * frame and shows a Facebook native ad in nativeAdLayout; type 1 loads AdMob only, and its
     * empty listener leaves the frame as it is on failure; type 2 hides the frame and shows the
     * Facebook ad directly. Any other status, or a failed call, leaves both containers untouched.
     */
    public void loadNativeAd(FrameLayout fl_adplaceholder, NativeAdLayout nativeAdLayout) {
        RetrofitClient.createService()
                .getAdsData("com.example.status_video")
                .enqueue(new Callback<List<AdData>>() {
                    @Override
                    public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null && !response.body().isEmpty()) {
                                AdData adData = response.body().get(0);

                                if (adData.getStatus() == 0 && adData.getAdType() == 0) {
                                    AdLoader.Builder builder =
                                            new AdLoader.Builder(activity, adData.getAdmobNativeId());

                                    builder.forUnifiedNativeAd(unifiedNativeAd -> showNativeAd(fl_adplaceholder, unifiedNativeAd));

                                    NativeAdOptions.Builder optionsBuilder =
                                            new NativeAdOptions.Builder();
                                    VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
                                    videoBuilder.b(true);
                                    optionsBuilder.setVideoOptions(videoBuilder.a());
                                    builder.withNativeAdOptions(optionsBuilder.a());

                                    // falls back to a Facebook native ad when AdMob fails
                                    AdListener adListener = new AdListener() {
                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            fl_adplaceholder.removeAllViews();
                                            NativeAdRenderer.showFacebookNativeAd(activity, nativeAdLayout);
                                        }
                                    };
                                    builder.withAdListener(adListener);
                                    builder.build().loadAd(new AdRequest.Builder().build());
                                }
                                if (adData.getStatus() == 0 && adData.getAdType() == 1) {
                                    AdLoader.Builder builder =
                                            new AdLoader.Builder(activity, adData.getAdmobNativeId());

                                    builder.forUnifiedNativeAd(unifiedNativeAd ->
                                            showNativeAdAlt(fl_adplaceholder, unifiedNativeAd));

                                    NativeAdOptions.Builder optionsBuilder =
                                            new NativeAdOptions.Builder();
                                    VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
                                    videoBuilder.b(true);
                                    optionsBuilder.setVideoOptions(videoBuilder.a());
                                    builder.withNativeAdOptions(optionsBuilder.a());

                                    AdListener adListener = new AdListener() {
                                    };
                                    builder.withAdListener(adListener);
                                    builder.build().loadAd(new AdRequest.Builder().build());
                                }
                                if (adData.getStatus() == 0 && adData.getAdType() == 2) {
                                    fl_adplaceholder.setVisibility(View.GONE);
                                    fl_adplaceholder.removeAllViews();
                                    NativeAdRenderer.showFacebookNativeAd(activity, nativeAdLayout);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AdData>> call, Throwable th) {
                    }

                    // Calls a() on the ad held in the shared nativeAd field before replacing it,
                    // then inflates ad_creation, fills its unified view and makes it the frame's
                    // only child.
                    private void showNativeAd(FrameLayout fl_adplaceholder, UnifiedNativeAd loadedAd) {
                        if (nativeAd != null) {
                            nativeAd.a();
                        }
                        nativeAd = loadedAd;
                        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ad_creation, null);
                        populateNativeAd(loadedAd, adView.findViewById(R.id.unified));
                        fl_adplaceholder.removeAllViews();
                        fl_adplaceholder.addView(adView);
                    }

                    // Same steps as showNativeAd; used for the type 1 branch.
                    private void showNativeAdAlt(FrameLayout fl_adplaceholder, UnifiedNativeAd loadedAd) {
                        if (nativeAd != null) {
                            nativeAd.a();
                        }
                        nativeAd = loadedAd;
                        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(activity).inflate(R.layout.ad_creation, null);
                        populateNativeAd(loadedAd, adView.findViewById(R.id.unified));
                        fl_adplaceholder.removeAllViews();
                        fl_adplaceholder.addView(adView);
                    }
                });
    }

    /**
     * Differs from resumePlayer only in the flag passed to g0, and needs player to have been set
     * by onStart.
     */
    public void pausePlayer() {
        player.g0(false);
        player.T();
    }

    /**
     * Does nothing when no video is selected. The dialog fills the screen on a transparent
     * background and ignores back and outside touches, so it is dismissed in code, by
     * onCancelDownloadClick or unzipAndOpen. Progress starts at 0 and DownloadListener moves it
     * forward.
     */
    public void setupDownloadDialog() {
        if (VideoHolder.selectedVideo != null) {
            downloadDialog = new Dialog(this);
            downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            downloadDialog.setContentView(R.layout.dialog_download_file);
            downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            downloadDialog.setCanceledOnTouchOutside(false);
            downloadDialog.setCancelable(false);
            downloadProgress = downloadDialog.findViewById(R.id.progress_download_video);
            downloadProgress.setProgress(0);
            downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            downloadDialog.findViewById(R.id.ll_cancel_download)
                    .setOnClickListener(v -> onCancelDownloadClick(v));
            loadNativeAd(downloadDialog.findViewById(R.id.fl_adplaceholder),
                    downloadDialog.findViewById(R.id.fb_native_ad_container));
        }
    }

    public void resumePlayer() {
        player.g0(true);
        player.T();
    }

    /**
     * Extracts into the parent of destinationFolder, so for a folder named Birthday an entry
     * Birthday/a.png lands inside destinationFolder. Data is copied through an 8192-byte buffer.
     * On success the method closes the dialog, deletes the zip and opens the editor on
     * destinationFolder; any IOException stops it before those steps, and the finally block still
     * closes the stream.
     */
    public void unzipAndOpen(File file, File destinationFolder) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
        try {
            File baseFolder = destinationFolder.getParentFile();
            String basePath = baseFolder.getCanonicalPath();
            byte[] buffer = new byte[8192];
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                File entryFile = new File(baseFolder, nextEntry.getName());
                String entryPath = entryFile.getCanonicalPath();
                // Rejects an entry whose canonical path leaves basePath: ../x resolves above the
                // folder and throws, ending the extraction. The separator suffix keeps a sibling
                // such as basePath followed by "Extra" from passing the prefix test.
                if (!entryPath.equals(basePath) && !entryPath.startsWith(basePath + File.separator)) {
                    throw new IOException("Zip entry is outside of the target directory: " + nextEntry.getName());
                }
                // A directory entry creates itself, and a file entry creates its parent, so files
                // still extract when the zip holds no directory entries.
                File parentFile = nextEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                if (!parentFile.isDirectory() && !parentFile.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentFile.getAbsolutePath());
                } else if (!nextEntry.isDirectory()) {
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    try {
                        while (true) {
                            int read = zipInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } finally {
                        fileOutputStream.close();
                    }
                }
            }
            if (downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
            // Without the zip in the folder, onCreateVideoClick treats the folder as a finished
            // download.
            file.delete();
            Intent intent = new Intent(this, VideoEditorActivity.class);
            intent.putExtra("filepath", destinationFolder.getAbsolutePath());
            startActivity(intent);
        } finally {
            zipInputStream.close();
        }
    }

    /**
     * Holds one cache per process in a static field, created on first use under cacheDir/exoCache
     * and reused by every later initPlayer call, including calls from new activity instances.
     */
    static class ExoCacheHolder {
        static com.google.android.exoplayer2.upstream.f0.u cache;

        static com.google.android.exoplayer2.upstream.f0.u getCache(Context context) {
            if (cache == null) {
                cache = new com.google.android.exoplayer2.upstream.f0.u(new File(context.getCacheDir(), "exoCache"),
                        new t(1073741824L));
            }
            return cache;
        }
    }

    /**
     * Only b and e act; the other overridden callbacks are empty.
     */
    class DownloadListener extends e.a.a.a {
        @Override
        public void b(int id, long bytesWritten, long totalBytes) {
            // Integer percentage, multiplied before dividing so it is not truncated to 0: 512 of
            // 2048 bytes gives 51200 / 2048 = 25. A result of 100 is skipped, so the bar stays at
            // its last lower value until the dialog closes.
            long progress = (bytesWritten * 100) / totalBytes;
            if (progress != 100) {
                downloadProgress.setProgress((int) progress);
            }
        }

        @Override
        public void a(int id, int statusCode, String errMsg) {
        }

        @Override
        public void c(int id) {
        }

        @Override
        public void d(int id, long totalBytes) {
        }

        @Override
        @SuppressLint({"WrongConstant"})
        public void e(int id, String filePath) {
            // Passes the zip's own folder as destination, so entries resolve against that folder's
            // parent. Any IOException, a rejected entry included, runs the cancel path with a null
            // view, which deletes the folder, and then shows the error toast.
            try {
                File zipFile = new File(filePath);
                unzipAndOpen(zipFile, zipFile.getParentFile());
            } catch (IOException e) {
                e.printStackTrace();
                onCancelDownloadClick(null);
                AppUtils.showToast(activity, getString(R.string.error));
            }
        }
    }
}
