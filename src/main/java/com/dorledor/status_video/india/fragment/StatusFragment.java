/*
 * On view creation, lists the files in WhatsApp/Media/.Statuses on external storage, newest first,
 * keeping names ending in .png, .jpg or .mp4. They go into a three-column grid through FileAdapter
 * with this fragment as the click listener, and a no-result text shows when none match. The folder
 * is read once per view creation, so new statuses appear only when the view is rebuilt. A tap
 * copies the file on a background thread and reports the outcome in a toast on the UI thread.
 */
package com.dorledor.status_video.india.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.R;
import com.dorledor.status_video.india.adapter.FileAdapter;
import com.dorledor.status_video.india.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;

// WhatsApp's statuses; a tap saves one into AppUtils.statusDir
public class StatusFragment extends Fragment implements FileAdapter.OnItemClickListener {

    private ArrayList<File> loadStatuses() {
        ArrayList<File> files = new ArrayList<>();
        // listFiles gives null when the folder is missing or cannot be read, and the list then
        // stays empty.
        File[] statusFiles = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").listFiles();
        if (statusFiles != null) {
            // newest files first
            Arrays.sort(statusFiles, (o1, o2) -> Long.compare(o2.lastModified(), o1.lastModified()));
            for (File file : statusFiles) {
                String name = file.getName();
                // The check is case-sensitive, and .jpeg files are left out.
                if (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".mp4")) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    @Override
    public void onItemClick(int position, File file) {
        // The activity is taken on the main thread before the thread starts, so the worker keeps a
        // reference even if the fragment is detached meanwhile.
        final Activity activity = getActivity();
        new Thread(() -> {
            String message = "Status saved";
            try {
                // The copy keeps the status file's own name inside AppUtils.statusDir.
                AppUtils.copy(new FileInputStream(file), new File(AppUtils.statusDir, file.getName()));
            } catch (Exception e) {
                e.printStackTrace();
                message = "Could not save status";
            }
            // message is reassigned in the catch, so it is copied into a final for the lambda.
            final String text = message;
            activity.runOnUiThread(() -> AppUtils.showToast(activity, text));
        }).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        TextView noResultText = view.findViewById(R.id.tv_statusNoResult);
        RecyclerView recyclerView = view.findViewById(R.id.rv_statusList);
        ArrayList<File> files = loadStatuses();
        noResultText.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.setAdapter(new FileAdapter(getActivity(), files, this));
        return view;
    }
}
