/*
 * Shows a full-screen vertical feed of status videos passed in the launching intent, one snapped
 * page at a time, and plays the page that scrolling has settled on. The scroll listener derives
 * the current page index from the scroll offset, releases the previous player and calls
 * playVideoAt, which builds a new one for that row and wires its tap and double-tap gestures.
 * Like, download and share counters are updated through AsyncTask requests whose main-thread
 * results rewrite the shared videos list and refresh the adapter. Interstitial ads are fetched in
 * onCreate and shown after download or share actions.
 */
package com.dorledor.status_video.india.videostatus;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.f0.g_2;
import com.google.android.exoplayer2.upstream.f0.u;
import com.google.android.gms.ads.MobileAds;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.MyApplication;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.ActionLogger;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.util.PrefsHelper;
import com.dorledor.status_video.india.videostatus.adapter.VideoListAdapter;
import com.dorledor.status_video.india.videostatus.model.VideoItem;

import e.c.b.a.a0;
import e.c.b.a.a1;
import e.c.b.a.b1;
import e.c.b.a.m1.c0;
import e.c.b.a.m1.v;
import e.c.b.a.o0;
import e.c.b.a.o1.h_2;
import e.c.b.a.p1.k0;
import e.c.b.a.q0;
import e.c.b.a.r0;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passed to each new player through c0(this) in playVideoAt and to e0(this) in releasePlayer; the
 * r0.a methods at the end of the class are its callbacks.
 */
public class VideoStatusListActivity extends AppCompatActivity implements r0.a {

    private RecyclerView recyclerView;
    VideoListAdapter adapter;
    Activity activity;

    /**
     * Replaced in onCreate by the list from the "mdata" extra; the adapter and every counter
     * request index into this same list by position.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();

    /**
     * Holds the most recently built player; playVideoAt overwrites it on each page change, and the
     * lifecycle methods and tap handlers act on it.
     */
    a1 player;
    private u cache;
    private g_2 dataSourceFactory;
    RelativeLayout progressBar;
    /**
     * Index of the page being played; -1 means none, so the first page index computed in
     * onScrolled, 0 or more, always differs and starts playback.
     */
    int currentPosition = -1;
    int startPosition;
    LinearLayoutManager layoutManager;
    private ImageView closeButton;
    /**
     * Set when scrolling stops at the bottom; the next onScrolled call shows the end-of-list toast
     * and clears it.
     */
    boolean reachedEnd = false;

    /**
     * Passed to g0 when each player is built; nothing in this class changes it.
     */
    private boolean playWhenReady = true;

    /**
     * Filled asynchronously by loadAds depending on the server's ad type; either one may still be
     * null when a row action reaches AppUtils.showInterstitialAd.
     */
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    InterstitialAd interstitialAd;

    private void initViews() {

        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progressbar_rl);
        closeButton = findViewById(R.id.im_close);

    }

    private void onCloseClick(View v) {
        onBackPressed();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setTransparentStatusBar(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_video);
        activity = this;
        initViews();
        loadAds();
        AppUtils.loadBannerAd(this);
        Toast.makeText(activity, "Swipe Up for More Videos!", Toast.LENGTH_SHORT).show();

        PrefsHelper.initPrefs(activity);

        Intent intent = getIntent();
        if (intent != null) {
            // The extra must carry a serializable ArrayList of VideoItem; startPosition defaults
            // to 0 when no "position" extra is given.
            videos = (ArrayList<VideoItem>) intent.getSerializableExtra("mdata");
            startPosition = intent.getIntExtra("position", 0);
        }

        closeButton.setOnClickListener(this::onCloseClick);

        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // Jumps straight to the chosen video before setupAdapter attaches the adapter; the snap
        // helper then settles each fling on a single full-height page.
        recyclerView.scrollToPosition(startPosition);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false only when nothing remains below, so the end is
                // flagged only once the list has come to rest at its bottom.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reachedEnd = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each page fills the RecyclerView's height, so integer division of the offset
                // gives the page index: with a 1200 px tall list, an offset of 2400 gives 2, while
                // 2399 in mid-swipe still gives 1.
                int ItemSelected = recyclerView.computeVerticalScrollOffset() / recyclerView.getHeight();

                // Only a change of page rebuilds the player, so small scrolls within a page leave
                // playback alone; the old player is released before playVideoAt overwrites the
                // field.
                if (ItemSelected != currentPosition) {
                    currentPosition = ItemSelected;
                    releasePlayer();
                    playVideoAt(currentPosition);
                }

                layoutManager.getItemCount();
                layoutManager.findLastVisibleItemPosition();

                if (reachedEnd) {
                    reachedEnd = false;
                    Toast.makeText(activity, "Videos Ended. Go Back And Scroll Down", Toast.LENGTH_SHORT).show();
                }
            }
        });

        setupAdapter();

    }


    public void setupAdapter() {

        // Each row action arrives with the row position, its item and the tapped view, and the
        // view id selects the action.
        adapter = new VideoListAdapter(activity, videos, new VideoListAdapter.OnVideoActionListener() {
            @Override
            public void onItemAction(int position, VideoItem item, View v) {

                boolean needAds = false;

                switch (v.getId()) {

                    // Both like ids toggle the like and return early, so liking never shows an
                    // interstitial.
                    case R.id.like_button:
                        toggleLike(position, item.id, item);
                        return;

                    case R.id.download:

                        needAds = true;

                        // A file with the guessed name already under Pictures/MV Maker V2 counts
                        // as downloaded and returns before the ad; otherwise the action is logged
                        // and the server download count is raised.
                        String filename = URLUtil.guessFileName(item.videoUrl, "", "video/*");
                        String filepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/MV Maker V2/" + filename;
                        File file = new File(filepath);
                        if (file.exists()) {
                            Toast.makeText(activity, "Already Downloaded", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            new ActionLogger(activity, item.videoUrl, 0, 0, item.id);
                            incrementDownloads(item.id, position, item);
                        }

                        break;

                    // This action is only logged and leaves needAds false, so no ad follows it.
                    case R.id.wpDownload:
                        new ActionLogger(activity, item.videoUrl, 1, 2, item.id);
                        break;

                    case R.id.share:
                        needAds = true;

                        new ActionLogger(activity, item.videoUrl, 1, 1, item.id);
                        // The share counter request waits 3000 ms on the main looper before
                        // addShare starts it.
                        new Handler(getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                addShare(item.id, position, item);
                            }
                        }, 3000);

                        break;

                    case R.id.like:
                        needAds = false;
                        toggleLike(position, item.id, item);
                        return;

                }

                // Reached with needAds set only by a new download or a share; both ad objects go
                // to AppUtils.showInterstitialAd as loadAds left them.
                if (needAds) {
                    AppUtils.showInterstitialAd(interstitialAd, adMobInterstitial);
                }

            }
        });

        // Stable ids must be set before setAdapter registers the RecyclerView as an observer,
        // since the adapter rejects the change once it has observers.
        adapter.setHasStableIds(true);

        recyclerView.setAdapter(adapter);

    }

    public void playVideoAt(int position) {

        // Throws if position is outside the list; callers pass the index derived in onScrolled.
        VideoItem item = videos.get(position);

        player = new a1.b(activity).a();

        View view = layoutManager.findViewByPosition(position);
        if (view == null) {
            // the row is not laid out yet: the next scroll callback tries again
            currentPosition = -1;
            return;
        }
        PlayerView playerView = view.findViewById(R.id.player_view);

        // The shared cache from MyApplication is wrapped by g_2 together with an upstream source
        // built from k0.U's result for the "BubbleTok" string, and the media source is created for
        // getPlaybackUrl().
        cache = MyApplication.cache;
        dataSourceFactory = new g_2(cache, new com.google.android.exoplayer2.upstream
                .u(k0.U(activity, "BubbleTok")), 2);
        v mediaSource = new v.a(dataSourceFactory).a(Uri.parse(item.getPlaybackUrl()));
        playerView.setPlayer(player);
        player.g0(playWhenReady);
        player.X(0, 0L);
        // 2 = repeat all
        player.m0(2);
        // Passes this activity as the r0.a listener, so y shows or hides the progress bar for this
        // player.
        player.c0(this);

        // The MediaPlayer only reads the height of videoUrl, which need not match the playback
        // URL, and finally releases it on every path.
        MediaPlayer mp = new MediaPlayer();
        try {

            mp.setDataSource(activity, Uri.parse(item.videoUrl));

            // 4 = zoom, 1 = fixed width
            if (mp.getVideoHeight() >= 900) {
                // A reported height of 1080 takes this branch; 720 takes the else branch below.
                playerView.setResizeMode(4);
            } else {
                playerView.setResizeMode(1);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while setting the data source falls back to mode 1.
            playerView.setResizeMode(1);

        } finally {
            mp.release();
        }

        player.z0(mediaSource, true, false);

        RelativeLayout layout = view.findViewById(R.id.mainlayout);
        // The touch listener captures this player, item, row layout and position, so its gestures
        // act on the row as it was when playback began.
        playerView.setOnTouchListener(new GestureTouchListener(player, item, layout, position));

    }

    /**
     * Sends a GET to status/addDownloads.php with the video id and reads "downloads" from the
     * first object of the returned JSON array; network or JSON failure, including an empty array,
     * yields null and leaves the list untouched.
     */
    public void incrementDownloads(int id, int position, VideoItem item) {


        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {

                OkHttpClient client = new OkHttpClient();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();


                List<Protocol> protocols = new ArrayList<>();
                protocols.add(Protocol.HTTP_1_1);
                protocols.add(Protocol.HTTP_2);
                builder.protocols(protocols);


                String url = RetrofitClient.apiUrl() + "status/addDownloads.php?id=" + id;

                Request.Builder rbuilder = new Request.Builder();
                rbuilder.url(url);
                Request request = rbuilder.build();

                okhttp3.Response response;
                try {
                    // execute blocks until the reply arrives, which is allowed here because
                    // doInBackground runs off the main thread.
                    response = client.newCall(request).execute();
                    JSONArray array = new JSONArray(response.body().string());
                    return array.getJSONObject(0).getInt("downloads");

                } catch (IOException e) {
                    e.printStackTrace();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Integer downloads) {
                if (downloads == null) {
                    return;
                }
                // onPostExecute runs on the main thread, so the list and adapter change there: the
                // entry at position gets the new count, its slot is then replaced by the captured
                // item, and notifyDataSetChanged rebinds every row.
                videos.get(position).setDownloads(downloads);
                videos.remove(position);
                videos.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Calls status/addLike.php with the video id and this device's Android id, then stores the
     * returned like count and the isLiked flag on the item at position.
     */
    public void addLike(int position, int id, VideoItem item, boolean isLiked) {


        new AsyncTask<String, String, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {

                OkHttpClient client = new OkHttpClient();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();


                List<Protocol> protocols = new ArrayList<>();
                protocols.add(Protocol.HTTP_1_1);
                protocols.add(Protocol.HTTP_2);
                builder.protocols(protocols);


                String url = RetrofitClient.apiUrl() + "status/addLike.php?" +
                        "id=" + id + "&device-id=" + AppUtils.getAndroidId(activity);

                Request.Builder rbuilder = new Request.Builder();
                rbuilder.url(url);
                Request request = rbuilder.build();

                okhttp3.Response response;
                try {
                    response = client.newCall(request).execute();
                    JSONArray array = new JSONArray(response.body().string());
                    int likes = 0;
                    // The loop keeps the "likes" value of the last object: for two objects with
                    // likes 3 and 5 the result is 5, and an empty array returns 0, which is then
                    // written as the like count.
                    for (int i = 0; i < array.length(); i++) {
                        likes = array.getJSONObject(i).getInt("likes");
                    }

                    return likes;

                } catch (IOException e) {
                    e.printStackTrace();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Integer likes) {
                if (likes == null) {
                    return;
                }
                videos.get(position).setLikes(likes);
                videos.remove(position);
                // The liked flag changes only after a successful response, so a failed request
                // leaves the toggle state as it was.
                item.liked = isLiked;
                videos.add(position, item);

                adapter.notifyDataSetChanged();
            }
        }.execute();

    }

    /**
     * Same flow as addLike but against status/removeLike.php; toggleLike passes false for isLiked
     * here.
     */
    public void removeLike(int position, int id, VideoItem item, boolean isLiked) {


        new AsyncTask<String, String, Integer>() {
            @Override
            protected Integer doInBackground(String... strings) {

                OkHttpClient client = new OkHttpClient();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();


                List<Protocol> protocols = new ArrayList<>();
                protocols.add(Protocol.HTTP_1_1);
                protocols.add(Protocol.HTTP_2);
                builder.protocols(protocols);


                String url = RetrofitClient.apiUrl() + "status/removeLike.php?" +
                        "id=" + id + "&device-id=" + AppUtils.getAndroidId(activity);

                Request.Builder rbuilder = new Request.Builder();
                rbuilder.url(url);
                Request request = rbuilder.build();

                okhttp3.Response response;
                try {
                    response = client.newCall(request).execute();
                    JSONArray array = new JSONArray(response.body().string());
                    int likes = 0;
                    for (int i = 0; i < array.length(); i++) {
                        likes = array.getJSONObject(i).getInt("likes");
                    }

                    return likes;

                } catch (IOException e) {
                    e.printStackTrace();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Integer likes) {
                if (likes == null) {
                    return;
                }
                videos.get(position).setLikes(likes);
                videos.remove(position);
                item.liked = isLiked;
                videos.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();

    }

    /**
     * Calls status/addShares.php with the id and applies the "shares" value of the first array
     * object the same way incrementDownloads applies downloads; a null result skips the update.
     */
    public void addShare(int id, int position, VideoItem item) {

        new AsyncTask<Integer, Void, Integer>() {
            @Override
            protected Integer doInBackground(Integer... integers) {

                OkHttpClient client = new OkHttpClient();

                OkHttpClient.Builder builder = new OkHttpClient.Builder();


                List<Protocol> protocols = new ArrayList<>();
                protocols.add(Protocol.HTTP_1_1);
                protocols.add(Protocol.HTTP_2);
                builder.protocols(protocols);


                String url = RetrofitClient.apiUrl() + "status/addShares.php?id=" + id;

                Request.Builder rbuilder = new Request.Builder();
                rbuilder.url(url);
                Request request = rbuilder.build();

                okhttp3.Response response;
                try {
                    response = client.newCall(request).execute();
                    JSONArray array = new JSONArray(response.body().string());
                    return array.getJSONObject(0).getInt("shares");

                } catch (IOException e) {
                    e.printStackTrace();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Integer shares) {
                if (shares == null) {
                    return;
                }
                videos.get(position).setShares(shares);
                videos.remove(position);
                videos.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();

    }

    /**
     * Turns raw touches on one row's player view into tap gestures for that row's item.
     */
    class GestureTouchListener implements View.OnTouchListener {

        private GestureDetector gestureDetector;
        final VideoItem item;
        final int position;
        RelativeLayout layout;
        final a1 player;

        public class GestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override

            public boolean onDoubleTap(MotionEvent e) {
                // A double tap only ever calls g0(true), never g0(false); it reads Y() from the
                // captured player but calls g0 on the activity's current player field.
                if (!player.Y()) VideoStatusListActivity.this.player.g0(true);
                showDoubleTapHeart(item, layout, e);
                // The like is sent only when the item is not yet liked; likes is raised locally
                // first and replaced by the server count when addLike completes, and since liked
                // is set only then, each double tap before the reply adds 1 and sends another
                // request.
                if (!item.liked) {
                    item.likes++;
                    addLike(position, item.id, item, true);
                }
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                super.onFling(e1, e2, velocityX, velocityY);

                int SWIPE_MIN_DISTANCE = 100;
                int SWIPE_MAX_OFF_PATH = 1000;

                float xCount = Math.abs(e1.getX() - e2.getX());

                if (xCount > SWIPE_MIN_DISTANCE) {
                    if (xCount < SWIPE_MAX_OFF_PATH) {
                    } else if (xCount == SWIPE_MAX_OFF_PATH) {
                    }
                }

                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                super.onSingleTapUp(e);
                // toggle playback
                if (!player.Y()) VideoStatusListActivity.this.player.g0(true);
                else VideoStatusListActivity.this.player.g0(false);
                // Returning true reports the tap as handled.
                return true;
            }
        }

        GestureTouchListener(a1 player, VideoItem item, RelativeLayout layout, int position) {
            this.player = player;
            this.item = item;
            this.layout = layout;
            this.position = position;
            // The detector uses the activity as context and reports to this row's GestureListener.
            gestureDetector = new GestureDetector(activity, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the detector and is reported as consumed, so the player view's
            // own touch handling never runs.
            gestureDetector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Adds a heart image to the row layout at the tap point and fades it out; the margins assume a
     * 200 by 200 image, so a tap at (500, 800) puts its top-left corner at (400, 700), centred on
     * the finger.
     */
    public void showDoubleTapHeart(VideoItem item, RelativeLayout layout, MotionEvent e) {

        int width = 200;
        int height = 200;
        int x = (int) e.getX() - width / 2;
        int y = (int) e.getY() - height / 2;

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        final ImageView iv = new ImageView(activity);

        layoutParams.setMargins(
                x, y,
                0,
                0);
        iv.setLayoutParams(layoutParams);

        iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_fill));

        // Each double tap adds one new view here, and FadeOutListener removes that same view after
        // the fade.
        layout.addView(iv);

        Animation animation = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        animation.setAnimationListener(new FadeOutListener(layout, iv));
        iv.startAnimation(animation);
    }

    class FadeOutListener implements Animation.AnimationListener {

        final ImageView heart;
        final RelativeLayout layout;

        FadeOutListener(RelativeLayout layout, ImageView heart) {
            this.layout = layout;
            this.heart = heart;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Removal runs 100 ms after the fade ends, posted to the main looper instead of done
            // inside the animation callback.
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new RemoveViewTask(), 100);
        }

        class RemoveViewTask implements Runnable {
            @Override
            public void run() {
                layout.removeView(heart);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Chooses by the item's current liked flag: liked items go to removeLike with false, others to
     * addLike with true.
     */
    public void toggleLike(int position, int id, VideoItem item) {
        if (item.liked) removeLike(position, id, item, false);
        else addLike(position, id, item, true);
    }

    /**
     * Passes this activity to e0 and then calls A0 on the current player; before the first player
     * is built it does nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.e0(this);
            player.A0();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Calls g0(false), the same call the single-tap handler uses to pause.
        if (player != null) {
            player.g0(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Calls g0(true) on return, even if the user had paused with a tap before leaving.
            player.g0(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.g0(false);
        }
    }

    /**
     * The r0.a callbacks from here on either forward their arguments to the matching q0 static
     * method or do nothing; only y has its own logic.
     */
    @Override
    public void l() {
        q0.h(this);
    }

    /**
     * Other playbackState values leave the progress bar as it was, so it is shown from state 2
     * until state 3 arrives.
     */
    @Override
    public void y(boolean playWhenReady, int playbackState) {
        // 2 = buffering, 3 = ready
        if (playbackState == 2) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == 3) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void c(o0 error) {

    }

    @Override
    public void u(boolean isLoading) {
        q0.i(this, isLoading);
    }

    @Override
    public void e(boolean isLoading) {

    }

    @Override
    public void g(int reason) {
        q0.f(this, reason);
    }

    @Override
    public void j(a0 playbackParameters) {

    }

    @Override
    public void B(b1 timeline, Object manifest, int reason) {
        q0.k(this, timeline, manifest, reason);
    }

    @Override
    public void J(c0 trackGroups, h_2 trackSelections) {

    }

    @Override
    public void P(boolean shuffleModeEnabled) {
        q0.a(this, shuffleModeEnabled);
    }

    @Override
    public void K0(int i) {

    }

    @Override
    public void d(int i) {
        q0.d(this, i);
    }

    @Override
    public void n(b1 timeline, int reason) {
        q0.j(this, timeline, reason);
    }

    /**
     * Fetches ad settings for a fixed package string through Retrofit and uses only the first
     * entry; a failed call, an empty body or a status other than 0 leaves both ad fields unset.
     */
    public void loadAds() {

        RetrofitClient.createService().getAdsData("com.example.status_video")
                .enqueue(new Callback<List<AdData>>() {
                    @Override
                    public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
                        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                            AdData adData = response.body().get(0);
                            // Both ad SDKs are initialised only after a usable response has
                            // arrived.
                            AudienceNetworkAds.initialize(activity);
                            MobileAds.initialize(activity);

                            if (adData.getStatus() == 0) {
                                // Type 0 loads the Audience Network interstitial and falls back to
                                // an AdMob one only if that load reports an error; type 1 loads
                                // AdMob alone; type 2 loads Audience Network with no listener; any
                                // other type loads nothing.
                                if (adData.getAdType() == 0) {
                                    interstitialAd = new InterstitialAd(activity, adData.getFacebookInterstitialId());
                                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                        @Override
                                        public void onError(Ad ad, AdError adError) {
                                            adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                                            adMobInterstitial.setAdUnitId(adData.getAdmobInterstitialId());
                                            com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                                            builder.addTestDevice("5169177B50E6BCF08177FD250318BFC3");
                                            com.google.android.gms.ads.AdRequest request = builder.build();
                                            adMobInterstitial.loadAd(request);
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

                                        @Override
                                        public void onInterstitialDisplayed(Ad ad) {

                                        }

                                        @Override
                                        public void onInterstitialDismissed(Ad ad) {

                                        }
                                    }).build());
                                }
                                if (adData.getAdType() == 1) {
                                    adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                                    adMobInterstitial.setAdUnitId(adData.getAdmobInterstitialId());
                                    com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
                                    builder.addTestDevice("5169177B50E6BCF08177FD250318BFC3");
                                    com.google.android.gms.ads.AdRequest request = builder.build();
                                    adMobInterstitial.loadAd(request);
                                }
                                if (adData.getAdType() == 2) {
                                    interstitialAd = new InterstitialAd(activity, adData.getFacebookInterstitialId());
                                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().build());
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<AdData>> call, Throwable t) {

                    }
                });


    }

}
