/*
 * Shows a two-column staggered grid of videos for a search term passed in the launching intent,
 * fetching them page by page from a remote service through Retrofit. onCreate binds views, starts
 * ads and the ad-config request, reads the term and a notification flag, then setupVideoList
 * installs an endless-scroll listener and, when online, asks for page 1 with loadCategoryVideos.
 * That first response builds a fresh list, adapter and layout manager, while later pages come
 * through searchVideos, which appends to the shared list and hands it back to the adapter. The
 * page counter and loading flag are shared by the scroll listener and both response callbacks.
 * Back navigation restarts MainActivity as a new task when the screen was opened from a
 * notification.
 */
package com.dorledor.status_video.india.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.adapter.VideoGridAdapter;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.model.VideoItem;
import com.dorledor.status_video.india.model.VideoListResponse;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    private Activity activity;
    /**
     * Read from the "notify" extra; decides whether back goes to MainActivity or to the previous
     * screen.
     */
    boolean fromNotification = false;
    private ArrayList<VideoItem> videos = new ArrayList<>();

    private TextView searchedTermView;
    /**
     * Kept only when the intent has no extras.
     */
    private String searchTerm = "Latest";

    private RecyclerView videosRecycler;
    private VideoGridAdapter adapter;
    private LottieAnimationView loadingAnimation;

    private SwipeRefreshLayout refreshLayout;
    private LinearLayout progressLayout;
    private LinearLayout noDataLayout;

    private StaggeredGridLayoutManager layoutManager;
    /**
     * page is the next server page to request, starting at 1; the other three are refreshed on
     * every scroll event.
     */
    private int firstVisibleItem, visibleItemCount, totalItemCount, page = 1;
    /**
     * Set by the scroll listener before a page request and cleared in both searchVideos callbacks,
     * so at most one scroll-triggered request is pending.
     */
    private boolean loading = false;

    private ImageView backButton;

    /**
     * Posts a JSON body with app, search and page, and on success appends the returned videos to
     * the shared list.
     */
    private void searchVideos(String term) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.example.status_video");
        jsonObject.addProperty("search", term);
        jsonObject.addProperty("page", page);
        try {
            RetrofitClient.createService().getSearchedVideo(jsonObject).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {

                    if (response.isSuccessful() && response.body() != null) {
                        VideoListResponse data = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videosRecycler.setVisibility(View.VISIBLE);

                        // The index restarts at 0 for each page, so with pageCount 5 and pageSize
                        // 3 a null goes before the items at i = 3, 8, 13 of every batch; both
                        // values come from loadAdsData.
                        for (int i = 0; i < data.getVideos().size(); i++) {
                            // insert a null placeholder entry at the configured interval
                            if (i % AppUtils.pageCount == AppUtils.pageSize) {
                                videos.add(null);
                            }
                            videos.add(data.getVideos().get(i));
                        }

                        // The adapter is only created in loadCategoryVideos's response, so this
                        // path needs that first page to have loaded.
                        adapter.setItems(videos);
                        adapter.notifyDataSetChanged();

                        loading = false;

                    } else {
                        Toast.makeText(activity, "No More videos Found", Toast.LENGTH_SHORT).show();
                        loading = false;
                        // Undoes the increment made by the scroll listener, so the next scroll to
                        // the end asks for the same page again.
                        page--;
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    String message = t.getMessage();
                    loading = false;
                    // Same rollback as an unsuccessful response, without the toast.
                    page--;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupVideoList() {

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

        videosRecycler.setLayoutManager(layoutManager);
        videosRecycler.setHasFixedSize(true);
        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The last item is on screen when visible children plus first visible position
                // reach the total: 6 visible from position 14 of 20 gives 20 >= 20 and triggers a
                // load.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();

                // Returns one position per span; only the first span's is used.
                int[] firstVisibleItems = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItems != null && firstVisibleItems.length > 0) {
                    firstVisibleItem = firstVisibleItems[0];
                }

                // load the next page once the end of the list is reached
                if (!loading) {
                    if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                        // Set before the delayed post, so scroll events during the 100 ms wait
                        // don't queue a second request.
                        loading = true;
                        page = page + 1;

                        progressLayout.setVisibility(View.VISIBLE);
                        new Handler(getMainLooper()).postDelayed(this::loadMoreVideos, 100);

                    }
                }
            }

            private void loadMoreVideos() {
                searchVideos(searchTerm);
                // searchVideos only enqueues the call, so this hides the progress bar before the
                // response arrives.
                progressLayout.setVisibility(View.GONE);
            }
        });

        // When offline no request is made here; the Lottie animation plays in place of the list.
        if (AppUtils.isNetworkConnected(activity)) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadCategoryVideos(searchTerm);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);


            loadingAnimation.playAnimation();
        }
    }

    /**
     * Needs setContentView to have run first, or every lookup returns null.
     */
    private void bindViews() {
        backButton = findViewById(R.id.back);
        searchedTermView = findViewById(R.id.searched_term);
        refreshLayout = findViewById(R.id.refreshLayout);
        videosRecycler = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        progressLayout = findViewById(R.id.progreee);
        loadingAnimation = findViewById(R.id.animationView);
    }

    /**
     * Starts over from page 1 with an empty list; the refresh spinner is stopped as soon as the
     * request is enqueued.
     */
    private void reloadVideos() {
        videos = new ArrayList<>();
        page = 1;
        loadCategoryVideos(searchTerm);
        refreshLayout.setRefreshing(false);
    }

    private void onBackClicked(View view) {
        if (fromNotification) {
            // NEW_TASK with CLEAR_TASK clears the existing task, so MainActivity becomes its only
            // screen.
            Intent i = new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (fromNotification) {
            Intent i = new Intent(activity, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        bindViews();
        // Assigned before any request is enqueued, since the callbacks use it as their Context.
        activity = this;
        AppUtils.initAds(this);
        AppUtils.loadBannerAd(this);
        // Runs asynchronously, so the first page may be split using whatever pageSize and
        // pageCount AppUtils held before this answer.
        loadAdsData();

        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            searchedTermView.setText(intent.getStringExtra("tag_search"));
            // requireNonNull throws if extras exist without "tag_search"; the label shows the raw
            // text while the request uses the trimmed term.
            searchTerm = Objects.requireNonNull(intent.getStringExtra("tag_search")).trim();

            fromNotification = intent.getBooleanExtra("notify", false);
        }
        refreshLayout.setOnRefreshListener(this::reloadVideos);
        backButton.setOnClickListener(this::onBackClicked);
        // Runs after the term is read, so the first request uses the intent's term, not "Latest".
        setupVideoList();

    }


    /**
     * Loads page 1 through the getCatVideo endpoint and replaces the list, adapter and layout
     * manager rather than appending.
     */
    public void loadCategoryVideos(String term) {
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.example.status_video");
        jsonObject.addProperty("search", term);
        jsonObject.addProperty("page", page);
        try {
            RetrofitClient.createService().getCatVideo(jsonObject).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    try {
                        // The body is null for an unsuccessful response; data.getVideos() then
                        // throws and the catch below shows the no-data layout.
                        VideoListResponse data = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videosRecycler.setVisibility(View.VISIBLE);

                        videos = new ArrayList<>();
                        for (int i = 0; i < data.getVideos().size(); i++) {
                            // insert a null placeholder entry at the configured interval
                            if (i % AppUtils.pageCount == AppUtils.pageSize) {
                                videos.add(null);
                            }
                            videos.add(data.getVideos().get(i));
                        }

                        adapter = new VideoGridAdapter(activity, videos);
                        // Replaces the field that the scroll listener reads, so later scroll
                        // checks measure this new manager.
                        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        videosRecycler.setLayoutManager(layoutManager);
                        videosRecycler.setAdapter(adapter);

                    } catch (Exception ignored) {
                        String m = ignored.getMessage();
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {
                    String message = t.getMessage();
                    progressLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadAdsData() {
        // Only the first entry of the returned list is used; an empty, failed or unsuccessful
        // reply leaves the AppUtils paging values unchanged.
        RetrofitClient.createService().getAdsData("com.example.status_video").enqueue(new Callback<List<AdData>>() {
            @Override
            public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    AdData adData = response.body().get(0);

                    AppUtils.pageSize = adData.getPageSize();
                    AppUtils.pageCount = adData.getPageCount();

                }
            }

            @Override
            public void onFailure(Call<List<AdData>> call, Throwable t) {
                String error = getString(R.string.error);
                String message = t.getMessage();
            }
        });
    }

}
