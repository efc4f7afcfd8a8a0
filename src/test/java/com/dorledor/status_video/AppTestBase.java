package com.dorledor.status_video;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.india.retrofit.RetrofitClient;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.videostatus.VideoStatusListActivity;
import com.dorledor.status_video.india.videostatus.model.VideoItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import apistub.ApiStubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// The app as the host starts it: the API stand-in serving src/test/resources/api-test-data.json on 127.0.0.1,
// the api.url setting pointed at it, and the providers that a merged manifest would bring.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Shared by every test in the JVM. It is started once and never stopped, so no test may stop
     * it.
     */
    protected static ApiStubServer server;

    @Before
    public void startApi() throws Exception {
        if (server == null) {
            server = ApiStubServer.start(0, testData());
        }
        apiAt(server.url());
        // Each test gets a fresh application, so the provider is set up again before every test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorledor.status_video.com.squareup.picasso");
        // the ad-slot interval of the test data's ad config, as if it had already arrived (it races the lists)
        AppUtils.pageSize = 2;
        AppUtils.pageCount = 4;
    }

    private static String testData() throws IOException {
        return new String(Files.readAllBytes(Paths.get("src/test/resources/api-test-data.json")), StandardCharsets.UTF_8);
    }

    // a second API stand-in, serving the test data as the test changes it
    protected static ApiStubServer startApi(Consumer<JsonObject> change) throws IOException {
        // Parsed anew on each call, so one test's change never reaches the shared server's data.
        JsonObject data = new JsonParser().parse(testData()).getAsJsonObject();
        change.accept(data);
        return ApiStubServer.start(0, data.toString());
    }

    // points the app at an API address (the status service is made again from it)
    protected static void apiAt(String url) {
        System.setProperty("api.url", url);
        RetrofitClient.statusService = null;
    }

    // an address where nothing listens: a request there fails as on a lost network
    protected static String deadUrl() throws IOException {
        // Binds loopback only with a backlog of 1. The port is freed when the socket closes on
        // return, so nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/apps/makerv2/";
        }
    }

    // runs the main looper for about a second of real time, for answers that leave nothing to wait for
    protected static void idleAWhile() throws InterruptedException {
        // 50 rounds of 20 ms looper time plus a 20 ms sleep: 1 s of looper clock and roughly 1 s
        // of real time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    // the user scrolls the list, shown in a short window, to its end
    protected static void scrollToEnd(RecyclerView list) {
        list.measure(0, 0);
        // A 100 px window puts the list's end out of view, so the 10000 px scroll has somewhere to
        // go and reaches it.
        list.layout(0, 0, 1000, 100);
        list.scrollBy(0, 10000);
    }

    // runs the main looper until the condition holds: the API, downloads and AsyncTasks answer from other threads
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 300 rounds: 6 s of looper clock and at least 3 s of real sleep.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    // runs the main looper for 300 ms of its clock, for what the app posts with a delay
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    // the list laid out (no frames are drawn here) and the item view at that position
    protected static View item(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        // findViewHolderForAdapterPosition returns null for a position beyond the 4000 px layout,
        // and the dereference then throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // what a pull to refresh ends in (Robolectric draws no frames, so the spinner's animation never gets there)
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        // Reads the private field mListener by name, so this depends on SwipeRefreshLayout keeping
        // that field.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    // taps the clip cell at pos of a clip grid and returns the titles that it hands to the player
    @SuppressWarnings("unchecked")
    protected static List<String> tapClip(Activity activity, RecyclerView grid, int pos) {
        item(grid, pos).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoStatusListActivity.class.getName(), intent.getComponent().getClassName());
        // The player must be told to start at the tapped position.
        assertEquals(pos, intent.getIntExtra("position", -1));
        List<String> titles = new ArrayList<>();
        for (VideoItem v : (ArrayList<VideoItem>) intent.getSerializableExtra("mdata")) {
            titles.add(v.title);
        }
        return titles;
    }
}
