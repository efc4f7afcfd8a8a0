/*
 * Lists the .png, .jpg and .jpeg files of the folder named by the filepath extra, sorted by path,
 * in a three-column grid. Tapping a cell records its index and opens the system content picker for
 * an image. When a picture comes back, a background thread copies its bytes over the file at that
 * index, then refreshes that cell on the UI thread, or shows a toast if the copy fails.
 * selectedPosition carries the tapped index from onImageClick to onActivityResult.
 */
package com.dorledor.status_video.india.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.R;
import com.dorledor.status_video.india.adapter.ImageAdapter;
import com.dorledor.status_video.india.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideoEditorActivity extends AppCompatActivity {
    /**
     * onActivityResult compares against this code so results of other requests are ignored.
     */
    private static final int REQUEST_PICK_IMAGE = 100;

    private String[] paths;
    private ImageAdapter adapter;
    /**
     * -1 means no cell has been tapped yet, and onActivityResult then returns without copying.
     */
    private int selectedPosition = -1;

    // a class cannot implement its own nested interface, so onImageClick is passed as a method reference
    public interface OnImageClickListener {
        void onImageClick(int position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_editor);
        paths = loadImagePaths(getIntent().getStringExtra("filepath"));
        RecyclerView imageList = findViewById(R.id.rv_images);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter(this, paths.length, paths, this::onImageClick);
        imageList.setAdapter(adapter);
    }

    // the template's pictures, sorted by name
    private String[] loadImagePaths(String folder) {
        ArrayList<String> list = new ArrayList<>();
        // listFiles gives null when the path is not a directory or cannot be read, which, like a
        // missing extra, leaves the grid empty.
        File[] files = folder == null ? null : new File(folder).listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName().toLowerCase();
                // The name is lowercased first, so PHOTO.JPG matches as well as photo.jpg.
                if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"))) {
                    list.add(file.getAbsolutePath());
                }
            }
        }
        String[] result = list.toArray(new String[0]);
        // Paths sort by String order, which is case-sensitive: B.png comes before a.png in the
        // same folder.
        Arrays.sort(result);
        return result;
    }

    public void onImageClick(int position) {
        selectedPosition = position;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null
                || data.getData() == null || selectedPosition < 0) {
            return;
        }
        // The index and Uri are copied into finals so the thread uses the values of this result
        // even if another cell is tapped while it runs.
        final int position = selectedPosition;
        final Uri uri = data.getData();
        new Thread(() -> {
            try {
                // The picked image overwrites the file at this path, so the cell shows the new
                // picture once it is rebound.
                AppUtils.copy(getContentResolver().openInputStream(uri), new File(paths[position]));
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> AppUtils.showToast(this, "Could not load picture"));
                return;
            }
            // RecyclerView must be changed on the main thread, so the refresh is posted there
            // after the copy ends.
            runOnUiThread(() -> adapter.notifyItemChanged(position));
        }).start();
    }
}
