/*
 * Runs the app for a person to look at rather than to check anything. It starts the stub API
 * server from the stubs data file, opens MainActivity under Robolectric with native graphics, and
 * waits until the template and category lists both have items. Then it prints the tab titles and
 * each visible text and draws the decor view to a PNG. Nothing is asserted, so only a thrown
 * exception fails the run.
 */
package com.dorledor.status_video;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.india.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import apistub.ApiStubServer;

import static org.robolectric.Shadows.shadowOf;

// The start command: the API stand-in on 127.0.0.1, then MyApplication and MainActivity in Robolectric;
// prints what the home screen shows and saves it to target/home.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port, which server.url() then reports. The data
        // path is relative to the working directory, so the run has to start from the project
        // root.
        ApiStubServer server = ApiStubServer.start(0, new String(Files.readAllBytes(Paths.get("stubs/apistub/api-data.json")), "UTF-8"));
        // Set before MainActivity is built, so the app's API client is made with this address.
        System.setProperty("api.url", server.url());
        // the host installs the providers that a merged manifest would bring from the libraries
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorledor.status_video.com.squareup.picasso");
        System.out.println("API stand-in at " + server.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView templates = activity.findViewById(R.id.all_videos);
        RecyclerView categories = activity.findViewById(R.id.all_category);
        // Polls for at most 200 rounds of 50 ms looper time plus a 20 ms real sleep, which gives
        // the API threads time to answer. It stops as soon as both lists have items, and goes on
        // regardless after the last round.
        for (int i = 0; i < 200 && (count(templates) == 0 || count(categories) == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // A further 500 ms of looper time runs whatever the screen posted with a delay, before its
        // text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        TabLayout tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        print(activity.getWindow().getDecorView());
        View root = activity.getWindow().getDecorView();
        try {
            // Uses the decor view's laid-out size; a zero width or height makes createBitmap
            // throw, which the catch below turns into a printed note.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen saved to target/home.png");
        } catch (RuntimeException | LinkageError e) {
            System.out.println("no screenshot: " + e);
        }
        server.stop();
    }

    /**
     * Returns zero for a missing list or one with no adapter yet, so the wait loop can call it
     * before any data has arrived.
     */
    private static int count(RecyclerView list) {
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static void print(View view) {
        // A hidden view or one with no on-screen area is skipped together with its whole subtree,
        // so only text a user could see is printed, in depth-first order.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
