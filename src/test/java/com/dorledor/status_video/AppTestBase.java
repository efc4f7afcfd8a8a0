package com.dorledor.status_video;

import android.os.Looper;

import com.dorledor.status_video.india.util.AppUtils;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import apistub.ApiStubServer;

import static org.robolectric.Shadows.shadowOf;

// The app as the host starts it: the API stand-in serving src/test/resources/api-test-data.json on 127.0.0.1,
// the api.url setting pointed at it, and the providers that a merged manifest would bring.
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static ApiStubServer server;

    @Before
    public void startApi() throws Exception {
        if (server == null) {
            server = ApiStubServer.start(0, new String(Files.readAllBytes(Paths.get("src/test/resources/api-test-data.json")), StandardCharsets.UTF_8));
        }
        System.setProperty("api.url", server.url());
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dorledor.status_video.com.squareup.picasso");
        // the ad-slot interval of the test data's ad config, as if it had already arrived (it races the lists)
        AppUtils.pageSize = 2;
        AppUtils.pageCount = 4;
    }

    // runs the main looper until the condition holds: the API, downloads and AsyncTasks answer from other threads
    protected static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
