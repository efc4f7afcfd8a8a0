/*
 * Shows status videos in a two-column grid under a horizontal row of categories, both fetched
 * through RetrofitClient.getStatusService(). onViewCreated creates the shared lists, starts the
 * category request, wires infinite scrolling and swipe-to-refresh, then calls fetchVideos for the
 * first page. fetchVideos builds the adapter once data arrives. Later, scroll-triggered loadVideos
 * calls add to the same videos list and push it to that adapter, with page and loading
 * coordinating the two paths. With no connection, fetchVideos shows a blocking dialog that either
 * restarts or closes the host activity.
 */
package com.dorledor.status_video.india.videostatus.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.R;
import com.dorledor.status_video.india.adapter.CategoryAdapter;
import com.dorledor.status_video.india.model.Category;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.videostatus.CatVideoListActivity;
import com.dorledor.status_video.india.videostatus.VideoStatusListActivity;
import com.dorledor.status_video.india.videostatus.adapter.VideoAdAdapter;
import com.dorledor.status_video.india.videostatus.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStatusFragment extends Fragment {
    StaggeredGridLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Page sent with each video request; it is raised before a scroll request and lowered again
     * when that request fails, so the next scroll asks for the same page.
     */
    int page = 1;
    VideoAdAdapter videoAdapter;
    /**
     * One list shared by the adapter, both loaders and openVideo; refresh empties it in place
     * rather than replacing it.
     */
    ArrayList<VideoItem> videos;
    private Activity activity;
    private int firstVisibleItem;
    private int visibleItemCount, totalItemCount;
    private RecyclerView videosRecycler;
    private ProgressBar progressBar, mainProgressBar;
    /**
     * Set while a next-page request is in flight, so further scroll events send no duplicates.
     */
    private boolean loading = false;
    /**
     * Collects categories from the single request made in onViewCreated; nothing clears it.
     */
    private ArrayList<Category> categories;
    private RecyclerView categoryRecycler;
    private CategoryAdapter categoryAdapter;

    public VideoStatusFragment() {
    }

    private void bindViews(View view) {
        swipeRefresh = view.findViewById(R.id.swiperefresh);
        videosRecycler = view.findViewById(R.id.recyclerview);
        progressBar = view.findViewById(R.id.progressBar);
        mainProgressBar = view.findViewById(R.id.progressBarMain);
        categoryRecycler = view.findViewById(R.id.recyclerViewCat);
    }

    /**
     * Closes the host activity and starts it again with the same intent, giving a fresh attempt
     * once the connection is back.
     */
    private void onRetryClick(DialogInterface dialog, int which) {
        getActivity().finish();
        startActivity(getActivity().getIntent());

    }

    /**
     * Closes the host activity; the dialog is not cancelable, so this and retry are the only ways
     * out.
     */
    private void onLaterClick(DialogInterface dialog, int which) {
        getActivity().finish();
    }

    /**
     * Empties the grid, resets paging, and 10 ms later on the main thread calls fetchVideos, which
     * builds a new adapter on success or shows the offline dialog. Categories are not reloaded.
     */
    private void onRefresh() {
        videos.clear();
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        loading = false;
        page = 1;
        new Handler(Looper.getMainLooper()).postDelayed(this::fetchVideos, 10);

        swipeRefresh.setRefreshing(false);
    }

    /**
     * Passes the tapped position and the whole videos list as "mdata". An ArrayList goes through
     * the Serializable overload, so every VideoItem must be serializable, and the list's size adds
     * to the intent.
     */
    private void openVideo(int position, VideoItem item, View view) {
        Intent intent = new Intent(activity, VideoStatusListActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("mdata", videos);
        activity.startActivity(intent);
    }

    /**
     * Serves scroll paging: on success it passes the response to AppUtils.addStatuses with the
     * videos list and hands the list to the existing adapter, so a successful fetchVideos must
     * have run first. It makes no network check.
     */
    private void loadVideos() {
        RetrofitClient.getStatusService()
                .getVideosList(page, AppUtils.getAndroidId(activity), "status", 0)
                .enqueue(new Callback<List<VideoItem>>() {
                    @Override
                    public void onResponse(Call<List<VideoItem>> call, Response<List<VideoItem>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            swipeRefresh.setRefreshing(false);
                            AppUtils.addStatuses(response, videos);
                            videoAdapter.updateItems(videos);
                            videoAdapter.notifyDataSetChanged();

                            loading = false;

                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);
                            loading = false;
                            // Rolling back the scroll listener's increment makes the next scroll
                            // retry this page.
                            page--;
                        }
                    }

                    @Override
                    public void onFailure(Call<List<VideoItem>> call, Throwable t) {
                        t.toString();
                        progressBar.setVisibility(View.INVISIBLE);
                        loading = false;
                        page--;
                    }
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both lists exist before any request is enqueued, so every callback finds them; a
        // recreated view starts empty.
        videos = new ArrayList<>();
        categories = new ArrayList<>();
        bindViews(view);
        // Keeps an activity reference that was already stored.
        if (activity == null) {
            activity = getActivity();
        }

        // Started before the grid is set up; its reply is asynchronous, so it may land before or
        // after the videos.
        loadCategories();

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videosRecycler.setLayoutManager(layoutManager);
        videosRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With 30 items, 8 attached children and a first visible position of 22 in the
                // first column, 8 + 22 >= 30 starts a load. Only out[0] is read, so the first
                // column stands for the grid.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] out = layoutManager.findFirstVisibleItemPositions(null);
                if (out != null && out.length > 0) {
                    firstVisibleItem = out[0];
                }
                if ((!loading && visibleItemCount + firstVisibleItem >= totalItemCount)) {
                    // Set before the 100 ms delay, so scroll events in between cannot queue a
                    // second request.
                    loading = true;
                    page++;

                    progressBar.setVisibility(View.VISIBLE);

                    new Handler(Looper.getMainLooper()).postDelayed(() -> loadNextPage(), 100);
                }
            }

            private void loadNextPage() {
                loadVideos();
            }
        });


        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorAccent));
        // The spinner pulls down from offset 0 to 200 pixels.
        swipeRefresh.setProgressViewOffset(false, 0, 200);
        swipeRefresh.setOnRefreshListener(this::onRefresh);

        fetchVideos();
    }

    /**
     * First-page load. On success it stops the spinner, passes the response to
     * AppUtils.addStatuses with the videos list, and installs a new adapter. On a non-successful
     * reply or failure it hides the main progress and shows an error toast, leaving page and
     * loading as they were.
     */
    public void fetchVideos() {
        if (AppUtils.isNetworkConnected(activity)) {
            RetrofitClient.getStatusService()
                    .getVideosList(page, AppUtils.getAndroidId(activity), "status", 0)
                    .enqueue(new Callback<List<VideoItem>>() {
                        @Override
                        public void onResponse(Call<List<VideoItem>> call, Response<List<VideoItem>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                swipeRefresh.setRefreshing(false);
                                AppUtils.addStatuses(response, videos);

                                setupVideoAdapter();

                                mainProgressBar.setVisibility(View.GONE);
                                progressBar.setVisibility(View.INVISIBLE);
                            } else {
                                mainProgressBar.setVisibility(View.GONE);
                                Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<VideoItem>> call, Throwable t) {
                            t.toString();
                            progressBar.setVisibility(View.INVISIBLE);
                            mainProgressBar.setVisibility(View.GONE);
                            Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {

            // The offline dialog cannot be dismissed; it only offers restarting or closing the
            // host activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Internet Connection Error");
            builder.setIcon(R.drawable.logo);
            builder.setCancelable(false);
            builder.setMessage("Please turn on Internet to Enjoy " + getString(R.string.app_name));
            builder.setPositiveButton("Try Again", (dialog, which) -> onRetryClick(dialog, which));
            builder.setNegativeButton("Later", (dialog, which) -> onLaterClick(dialog, which));
            AlertDialog ad = builder.create();
            ad.show();
        }
    }

    /**
     * Copies each returned category's name and builds its image URL by prefixing
     * RetrofitClient.apiUrl() and "status/", so image "a.png" becomes apiUrl() + "status/a.png".
     * Entries are appended, so a second call would list them twice. Tapping one opens
     * CatVideoListActivity with its name as "catName".
     */
    public void loadCategories() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecycler.setLayoutManager(manager);

        RetrofitClient.getStatusService().getCategoriesList("category").enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(@NonNull Call<List<Category>> call, @NonNull Response<List<Category>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    for (int i = 0; i < response.body().size(); i++) {
                        Category category = new Category();
                        category.setName(response.body().get(i).getName());
                        category.setImage(RetrofitClient.apiUrl() + "status/" + response.body().get(i).getImage());
                        categories.add(category);
                    }
                    // The category reply also stops the shared refresh spinner, which can happen
                    // before the videos arrive.
                    swipeRefresh.setRefreshing(false);
                    categoryAdapter = new CategoryAdapter(activity, categories);
                    categoryRecycler.setAdapter(categoryAdapter);

                    categoryAdapter.setListener((position, list) -> openCategory(position, list));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Category>> call, @NonNull Throwable t) {
                swipeRefresh.setRefreshing(false);
            }

            private void openCategory(int position, ArrayList<Category> list) {

                Intent intent = new Intent(activity, CatVideoListActivity.class);
                intent.putExtra("catName", list.get(position).getName());
                startActivity(intent);

            }
        });

    }

    /**
     * Replaces any earlier adapter with a fresh one over the shared videos list each time
     * fetchVideos succeeds, and reattaches the tap handler that opens the player.
     */
    public void setupVideoAdapter() {
        videoAdapter = new VideoAdAdapter(activity, videos);
        videosRecycler.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();

        videoAdapter.setOnItemClickListener((position, item, view) -> openVideo(position, item, view));
    }

    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching; all setup waits for onViewCreated.
        return inflater.inflate(R.layout.fragment_video_status, container, false);
    }

}
