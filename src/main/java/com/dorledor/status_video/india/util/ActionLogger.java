/*
 * Creating the object starts the download on a new thread, so a caller only needs the constructor.
 * The thread fetches the URL with OkHttp and streams the body into the file. On failure it deletes
 * the file and shows a toast. Toasts and sharing are posted to the main looper, because they touch
 * the UI. The id argument is not stored.
 */
package com.dorledor.status_video.india.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Saves a clip under Pictures/MV Maker V2/; action 1 then shares it: target 1 through the chooser, target 2 to WhatsApp.
public class ActionLogger {

    private final Activity activity;
    private final String url;
    private final int action;
    private final int target;

    public ActionLogger(Activity activity, String url, int action, int target, int id) {
        this.activity = activity;
        this.url = url;
        this.action = action;
        this.target = target;
        // The fields are assigned before start, and Thread.start makes them visible to download.
        new Thread(this::download).start();
    }

    private void download() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MV Maker V2");
        // guessFileName takes the name from the URL, for example clip.mp4 for a URL ending in that
        // segment.
        File file = new File(dir, URLUtil.guessFileName(url, "", "video/*"));
        dir.mkdirs();
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A non-2xx status becomes an IOException so it shares the same delete-and-toast path
            // as a network error.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            AppUtils.copy(response.body().byteStream(), file);
        } catch (IOException e) {
            // Removes any partly written file so a failed download leaves nothing behind.
            file.delete();
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show());
            return;
        }
        if (action == 1) {
            new Handler(Looper.getMainLooper()).post(() -> share(file));
        }
    }

    private void share(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        try {
            // Any target other than 2, not only 1, goes through the chooser.
            if (target == 2) {
                intent.setPackage("com.whatsapp");
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, "Share Video"));
            }
        } catch (ActivityNotFoundException e) {
            // startActivity throws this when no app can take the intent, for example when the
            // package set for target 2 is absent.
            Toast.makeText(activity, "WhatsApp is not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
