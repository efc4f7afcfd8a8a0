/*
 * Shows a category's videos in a two-column staggered grid, fetched page by page from the remote
 * status service using the category name passed in the launching intent. onCreate runs the first
 * load, a pull-to-refresh clears the list and reloads page 1, and the scroll listener requests the
 * next page near the end of the grid. All three paths share the videos list, the page counter and
 * the loading flag. Tapping a video opens VideoStatusListActivity with the whole list and the
 * tapped position.
 */
package com.dorledor.status_video.india.videostatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.R;
import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.videostatus.adapter.VideoAdAdapter;
import com.dorledor.status_video.india.videostatus.model.VideoItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CatVideoListActivity extends AppCompatActivity {

    StaggeredGridLayoutManager layoutManager;
    SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    String catName  ="";
    VideoAdAdapter adapter;
    /**
     * One-based page number sent with every request; the scroll listener raises it before an
     * append, a failed append lowers it again, and a refresh puts it back to 1.
     */
    int page = 1;
    /**
     * The single list that both loaders pass to AppUtils.addStatuses, that the adapter is built
     * on, and that is sent whole to the player screen.
     */
    ArrayList<VideoItem> videos = new ArrayList<>();
    private Activity activity;
    private RelativeLayout progressLayout;

    private TextView searchedTerm;
    private ImageView backButton;
    private void initViews(){
        swipeRefresh = findViewById(R.id.swiperefresh);
        recyclerView = findViewById(R.id.recyclerview);
        progressLayout = findViewById(R.id.progressbar_rl);
        searchedTerm = findViewById(R.id.searched_term);
        backButton = findViewById(R.id.back);
    }

    private void reloadVideos() {
        loadVideos(catName);
    }
    private void onBackClicked(View view) {
        onBackPressed();
    }
    /**
     * The list is cleared and the adapter notified before reloading, so the grid drops the old
     * items instead of showing them until the response arrives; page 1 is requested on the main
     * thread after 100 ms.
     */
    private void resetAndReload() {
        videos.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loading = false;
        page = 1;
        new Handler(getMainLooper()).postDelayed(this::reloadVideos,100);
    }
    private void openVideo(int pos,VideoItem item,View v) {

        Intent intent = new Intent(activity, VideoStatusListActivity.class);
        intent.putExtra("position", pos);
        // An ArrayList goes into the intent as a Serializable extra, so the receiver gets the full
        // list and uses position to find the tapped item.
        intent.putExtra("mdata",videos);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private int visibleItemCount, firstVisibleItem;
    private int totalItemCount;
    /**
     * Set by the scroll listener when it starts an append and cleared by a successful response or
     * a failed append, so that only one page request is in flight from scrolling.
     */
    private boolean loading = false;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cat_video_list);
        initViews();
        activity = this;

        Intent mIntent = getIntent();
        if (mIntent.getExtras() != null) {
            catName = mIntent.getStringExtra("catName");
            searchedTerm.setText(""+catName);
        }

        backButton.setOnClickListener((v) -> {
            onBackClicked(v);
        });

        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                // A staggered grid reports one first-visible position per span, two here; only the
                // first span's value is used for the end check.
                int[] firstItem = layoutManager.findFirstVisibleItemPositions(null);
                if (firstItem != null && firstItem.length > 0) {
                    firstVisibleItem = firstItem[0];
                }
                // fetch the next page once the end of the list comes into view
                if (!loading && (visibleItemCount + firstVisibleItem) >= totalItemCount) {
                    // For example, with 6 children laid out, first visible position 14 and 20
                    // items, 6 + 14 = 20 meets the bound, so page 2 becomes page 3 and later
                    // scroll callbacks are skipped until this request ends.
                    loading = true;
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    new Handler(getMainLooper()).postDelayed( () -> {
                        appendVideos(catName);
                        progressLayout.setVisibility(View.GONE);
                    },100);
                }
            }
        });

        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));
        swipeRefresh.setProgressViewOffset(false, 0, 200);
        // The spinner is shown up front for the first load started below and is hidden by either
        // callback of loadVideos.
        swipeRefresh.setRefreshing(true);
        swipeRefresh.setOnRefreshListener( () -> {
            resetAndReload();
        });

        loadVideos(catName);

    }

    /**
     * Used for the first load and for refresh: on a successful non-null body it rebuilds the
     * adapter through setupAdapter rather than updating an existing one.
     */
    public void loadVideos(String term) {
        RetrofitClient.getStatusService().getCategoriesVideos(page, AppUtils.getAndroidId(activity), "search", term).enqueue(new Callback<List<VideoItem>>() {
            @Override
            public void onFailure(Call<List<VideoItem>> call, Throwable t) {
                Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show();
                swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<List<VideoItem>> call, Response<List<VideoItem>> response) {
                if (response.isSuccessful()) {
                    if (response.body()!=null) {
                        AppUtils.addStatuses(response,videos);
                        setupAdapter();
                        swipeRefresh.setRefreshing(false);
                        loading= false;
                    }
                }
            }
        });
    }
    /**
     * Used only for scroll paging: it calls updateItems on the existing adapter, so it relies on
     * setupAdapter having run after an earlier successful loadVideos.
     */
    public void appendVideos(String term) {
        RetrofitClient.getStatusService().getCategoriesVideos(page, AppUtils.getAndroidId(activity), "search", term).enqueue(new Callback<List<VideoItem>>() {
            @Override
            public void onFailure(Call<List<VideoItem>> call, Throwable t) {
                loading = false;
                // Undoing the increment made by the scroll listener means the next scroll asks for
                // the same page again.
                page--;
            }

            @Override
            public void onResponse(Call<List<VideoItem>> call, Response<List<VideoItem>> response) {
                if (response.isSuccessful()) {
                    if (response.body()!=null) {
                        AppUtils.addStatuses(response,videos);
                        adapter.updateItems(videos);
                        swipeRefresh.setRefreshing(false);
                        loading= false;
                    }
                }
            }
        });
    }

    /**
     * A new adapter is attached each time, with the click listener set on the new instance so taps
     * keep reaching openVideo after a refresh.
     */
    public void setupAdapter() {
        adapter = new VideoAdAdapter(activity, videos);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener((int pos,VideoItem video,View v) -> {
            openVideo(pos,video,v);
        });
    }
}
