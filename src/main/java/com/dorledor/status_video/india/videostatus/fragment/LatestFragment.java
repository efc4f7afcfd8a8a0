/*
 * Shows a two-column grid of "Latest" videos under a horizontal strip of categories, filling both
 * from JSON POST bodies built with Gson and sent through Retrofit. onViewCreated first starts an
 * ad-settings request, whose two numbers (AppUtils.pageSize and pageCount) decide where null
 * placeholder slots go in the video list. It then sets up the grid and, when online, loads
 * categories and page 1. Scrolling near the end requests the next page and appends it, while
 * swipe-to-refresh clears the list and reloads from page 1. The page number, the loading flag and
 * the items list are shared by these paths, and every request is asynchronous, so replies can
 * arrive in any order.
 */
package com.dorledor.status_video.india.videostatus.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.JsonObject;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.adapter.CategoryAdapter;
import com.dorledor.status_video.india.adapter.VideoGridAdapter;
import com.dorledor.status_video.india.activity.SearchActivity;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.model.Category;
import com.dorledor.status_video.india.model.CategoryResponse;
import com.dorledor.status_video.india.model.VideoItem;
import com.dorledor.status_video.india.model.VideoListResponse;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LatestFragment extends Fragment {
    private RecyclerView categoryRecycler = null;
    private RecyclerView videosRecycler = null;
    private LinearLayout progressLayout;
    private LinearLayout noDataLayout = null;
    /**
     * Backing list handed to the adapter, mixing VideoItem entries with null placeholder slots;
     * both loaders append to it and only refreshVideos clears it.
     */
    private ArrayList<VideoItem> items;
    private Activity activity;
    /**
     * Position of the first visible item in the first column, as read on the latest scroll event.
     */
    private int firstVisibleItem;
    /**
     * Category used by scroll paging; it is never reassigned here, so further pages always come
     * from "Latest".
     */
    private String category = "Latest";
    private int visibleItemCount, totalItemCount;
    /**
     * Page number of the most recent request; the scroll listener raises it before a request and a
     * failed request lowers it again, so the next scroll retries the same page.
     */
    private int page = 1;
    private VideoGridAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    /**
     * True while a next-page request is pending, so further scroll events cannot fire duplicate
     * requests.
     */
    private boolean loading = false;
    private LottieAnimationView animationView, noDataAnimation;
    private SwipeRefreshLayout swipeRefresh;

    public LatestFragment() {
    }

    /**
     * Must run before anything else here, since every loader and listener reads these view fields.
     */
    private void bindViews(View view) {
        swipeRefresh = view.findViewById(R.id.refreshLayout);
        animationView = view.findViewById(R.id.animationView);
        progressLayout = view.findViewById(R.id.progreee);
        noDataLayout = view.findViewById(R.id.no_data);
        videosRecycler = view.findViewById(R.id.all_videos);
        categoryRecycler = view.findViewById(R.id.all_category);
        noDataAnimation = view.findViewById(R.id.lottiAnimationNodata);
    }

    /**
     * Requests the "Latest" categories; a non-empty list is shown and made tappable, a null body,
     * null list or empty list shows the no-data layout, and a network failure changes nothing on
     * screen.
     */
    private void loadCategories() {
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.example.status_video");
        object.addProperty("cat", "Latest");
        RetrofitClient.createService().getAllCategory(object).enqueue(new Callback<CategoryResponse>() {
            @Override
            public void onResponse(@NonNull Call<CategoryResponse> call, @NonNull Response<CategoryResponse> response) {
                CategoryResponse body = response.body();
                if (body != null && body.getCategories() != null && !body.getCategories().isEmpty()) {
                    noDataLayout.setVisibility(View.GONE);
                    CategoryAdapter adapter = new CategoryAdapter(activity, body.getCategories());
                    // One span in a horizontal GridLayoutManager lays the categories out as a
                    // single scrolling row.
                    GridLayoutManager manager = new GridLayoutManager(activity, 1, GridLayoutManager.HORIZONTAL, false);
                    categoryRecycler.setLayoutManager(manager);
                    categoryRecycler.setAdapter(adapter);
                    adapter.setListener((position, list) -> openSearchResult(position, list));
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CategoryResponse> call, @NonNull Throwable t) {
            }

            // Sends the tapped category's name to SearchActivity under "tag_search"; this local
            // name shadows the category field without changing it.
            private void openSearchResult(int position, ArrayList<Category> list) {
                String category = list.get(position).getName();
                startActivity(new Intent(activity, SearchActivity.class).putExtra("tag_search", category));
            }
        });
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_maker, container, false);

        bindViews(view);
        // Created with the view so that refresh and both loaders share one list; a recreated view
        // starts empty.
        items = new ArrayList<>();

        return view;
    }

    /**
     * loadVideos reads the current page field, which is 1 on the first load and after
     * refreshVideos resets it.
     */
    private void loadDefaultVideos() {
        loadVideos("Latest");
    }

    /**
     * Empties the grid at once, resets paging, and 100 ms later on the main thread reloads page 1,
     * which builds a fresh adapter on success. The refresh spinner stops immediately rather than
     * when data arrives.
     */
    private void refreshVideos() {
        items.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        swipeRefresh.setRefreshing(false);
        // Resetting the flag lets scroll paging start again even if a next-page request was still
        // pending.
        loading = false;
        page = 1;
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadDefaultVideos(), 100);
    }

    /**
     * Fetches one more page and appends it to items, then pushes the whole list back into the
     * existing adapter, so it relies on a successful loadVideos having created that adapter.
     * Success clears the loading flag; a non-successful reply or a network failure also rolls page
     * back by one.
     */
    private void loadMoreVideos(String category) {
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.example.status_video");
        object.addProperty("cat", category);
        object.addProperty("page", page);

        try {
            RetrofitClient.createService().getCatVideo(object).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(@NonNull Call<VideoListResponse> call, @NonNull Response<VideoListResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        VideoListResponse body = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videosRecycler.setVisibility(View.VISIBLE);

                        // a null entry is inserted before every matching position of the interval
                        for (int i = 0; i < body.getVideos().size(); i++) {
                            // With pageCount 5 and pageSize 2, i % 5 equals 2 at i = 2 and 7, so
                            // 10 videos become 12 entries, with nulls before the third and eighth.
                            // The index restarts at 0 for each page. A pageSize of pageCount or
                            // more never matches, and a pageCount of 0 makes the modulo throw
                            // ArithmeticException.
                            if (i % AppUtils.pageCount == AppUtils.pageSize) {
                                items.add(null);
                            }
                            items.add(body.getVideos().get(i));
                        }
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                        loading = false;
                    } else {
                        Toast.makeText(activity, "No video found", Toast.LENGTH_SHORT).show();
                        progressLayout.setVisibility(View.GONE);
                        loading = false;
                        // Undoes the scroll listener's increment so the same page is asked for
                        // next time.
                        page--;
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VideoListResponse> call, @NonNull Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    loading = false;
                    page--;
                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while building or enqueueing the call land here; errors
            // inside the callbacks do not.
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity must be set before setupRecyclerView, whose loaders build adapters and toasts
        // from it; loadAds goes first so its settings have the earliest chance to arrive.
        activity = getActivity();

        loadAds();
        noDataAnimation.playAnimation();
        swipeRefresh.setOnRefreshListener(this::refreshVideos);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // This manager is replaced in loadVideos, but the scroll listener reads the field, so it
        // follows whichever manager is current.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videosRecycler.setLayoutManager(layoutManager);
        videosRecycler.setHasFixedSize(true);
        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // With 20 items, 6 attached children and a first visible position of 14 in the
                // first column, 6 + 14 >= 20 starts a load. Only out[0] is used, so the first
                // column stands for the whole grid.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] out = layoutManager.findFirstVisibleItemPositions(null);
                if (out != null && out.length > 0) {
                    firstVisibleItem = out[0];
                }
                if ((!loading && visibleItemCount + firstVisibleItem >= totalItemCount)) {
                    // Flag and page change before the delayed request, so scroll events during the
                    // 100 ms gap cannot start a second one.
                    loading = true;
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> loadNextPage(), 100);
                }
            }

            private void loadNextPage() {
                loadMoreVideos(category);
            }
        });

        // Offline, only the looping animation is shown and nothing is requested. Swipe-to-refresh
        // later reloads videos without a network check, but it does not reload categories.
        if (AppUtils.isNetworkConnected(activity)) {
            animationView.setVisibility(View.GONE);
            animationView.pauseAnimation();
            //load category
            loadCategories();
            loadDefaultVideos();
        } else {
            animationView.setVisibility(View.VISIBLE);
            animationView.playAnimation();
        }
    }

    /**
     * Requests the current page for a category and, on success, appends it to items and installs a
     * new adapter and layout manager, which resets the grid's scroll position. It leaves loading
     * and page untouched. A network failure hides progress and shows the no-data layout.
     */
    public void loadVideos(String category) {
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject object = new JsonObject();
        object.addProperty("app", "com.example.status_video");
        object.addProperty("cat", category);
        object.addProperty("page", page);

        try {
            RetrofitClient.createService().getCatVideo(object).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(@NonNull Call<VideoListResponse> call, @NonNull Response<VideoListResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        VideoListResponse body = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videosRecycler.setVisibility(View.VISIBLE);

                        // a null entry is inserted before every matching position of the interval
                        for (int i = 0; i < body.getVideos().size(); i++) {
                            // Uses whatever AppUtils values are set when this reply arrives; if
                            // loadAds has not answered yet, the values held before it apply.
                            if (i % AppUtils.pageCount == AppUtils.pageSize) {
                                items.add(null);
                            }
                            items.add(body.getVideos().get(i));
                        }
                        // The new adapter shows the same items list that loadMoreVideos later
                        // appends to.
                        adapter = new VideoGridAdapter(activity, items);
                        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        videosRecycler.setLayoutManager(layoutManager);
                        videosRecycler.setAdapter(adapter);
                    } else {
                        Toast.makeText(activity, "No Data found", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<VideoListResponse> call, @NonNull Throwable t) {
                    progressLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies page size and count from the first ad-settings entry into the static AppUtils fields
     * read by the placeholder rule. An empty list or a failure keeps the current values. These
     * fields are process-wide, so any other reader sees the change too.
     */
    public void loadAds() {
        RetrofitClient.createService().getAdsData("com.example.status_video").enqueue(new Callback<List<AdData>>() {
            @Override
            public void onResponse(@NonNull Call<List<AdData>> call, @NonNull Response<List<AdData>> response) {
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    AdData body = response.body().get(0);
                    AppUtils.pageSize = body.getPageSize();
                    AppUtils.pageCount = body.getPageCount();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<AdData>> call, @NonNull Throwable t) {
            }
        });
    }
}
