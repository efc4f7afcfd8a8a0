/*
 * Shows the files in AppUtils.statusDir in a RecyclerView, newest first, keeping only names whose
 * URI ends in .png, .jpg or .mp4. onCreateView binds the views and then builds the list.
 * Swipe-to-refresh empties the shared files list and reloads it. Tapping an item opens
 * FullViewActivity with that same list and the tapped position.
 */
package com.dorledor.status_video.india.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.R;
import com.dorledor.status_video.india.adapter.FileAdapter;
import com.dorledor.status_video.india.activity.FullViewActivity;
import com.dorledor.status_video.india.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileListFragment extends Fragment implements FileAdapter.OnItemClickListener {

    /**
     * Shared by loadFiles, refreshFiles and onItemClick; adapter positions index straight into it.
     */
    ArrayList<File> files;

    private TextView noResultText;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Appends to files without clearing, so callers must supply an empty list. If listFiles
     * returns null, nothing is added, but an adapter is still set.
     */
    private void loadFiles() {
        File[] statusFiles = new File(AppUtils.statusDir.getAbsolutePath()).listFiles();
        if (statusFiles != null) {
            try {
                // This visibility reflects the raw count and is replaced after filtering; for
                // example, a folder holding only .txt files first hides the text, then shows it.
                if (statusFiles.length > 0) {
                    noResultText.setVisibility(View.GONE);
                } else {
                    noResultText.setVisibility(View.VISIBLE);
                }
                // newest files first
                Arrays.sort(statusFiles, (o1, o2) -> {
                    int compare;
                    // For example, lastModified 200 against 100 returns -1, so the newer file
                    // sorts first.
                    if (o1.lastModified() < o2.lastModified()) {
                        compare = 1;
                    } else if (o1.lastModified() > o2.lastModified()) {
                        compare = -1;
                    } else {
                        compare = 0;
                    }
                    return compare;
                });
                for (int i = 0; i < statusFiles.length; i++) {
                    File file = statusFiles[i];
                    // The suffix check is case-sensitive, so ".PNG" or ".MP4" names are skipped.
                    if (Uri.fromFile(file).toString().endsWith(".png") ||
                            Uri.fromFile(file).toString().endsWith(".jpg") ||
                            Uri.fromFile(file).toString().endsWith(".mp4")) {
                        this.files.add(file);
                    }
                }
                noResultText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                // Stops the spinner if listing or filtering throws.
                refreshLayout.setRefreshing(false);
            }
        }

        // A new adapter is attached on every load.
        FileAdapter adapter = new FileAdapter(getActivity(), files,this);
        recyclerView.setAdapter(adapter);
    }

    private void bindViews(View view) {
        noResultText = view.findViewById(R.id.tv_NoResult);
        refreshLayout = view.findViewById(R.id.swiperefresh);
        recyclerView = view.findViewById(R.id.rv_fileList);
    }

    private void setupList() {
        files = new ArrayList<File>();
        loadFiles();
        refreshLayout.setOnRefreshListener(this::refreshFiles);
    }

    private void refreshFiles() {
        files.clear();
        // The reload runs on the main thread 100 ms later, while the spinner is stopped at once.
        new Handler(Looper.getMainLooper()).postDelayed(() ->
                loadFiles(), 100);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position, File imageDataFile) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // Sends the whole list as a Serializable extra, so Position indexes into it.
        intent.putExtra("ImageDataFile", files);
        intent.putExtra("isStatus", 1);
        intent.putExtra("Position", position);
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        // Views must be bound before setupList, since loadFiles uses them.
        bindViews(view);
        setupList();
        getActivity();
        return view;
    }
}
