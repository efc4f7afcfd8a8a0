/*
 * Checks how the app handles the ad config served by the stub API server. One test starts from an
 * odd ad-slot interval and waits for the search screen's config fetch to set the test data's 2 and
 * 4. The other serves data without the ads key and walks the album, home, clip list and preview
 * screens. It passes as long as none of them throws.
 */
package com.dorledor.status_video;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.india.activity.AlbumActivity;
import com.dorledor.status_video.india.activity.MainActivity;
import com.dorledor.status_video.india.activity.SearchActivity;
import com.dorledor.status_video.india.util.AppUtils;
import com.dorledor.status_video.india.videostatus.VideoStatusListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import apistub.ApiStubServer;

import static org.robolectric.Shadows.shadowOf;

public class AdConfigTest extends AppTestBase {

    @Test
    public void adConfigSetsTheAdSlotInterval() throws Exception {
        // Values other than the base class's 2 and 4, so the wait below passes only once the
        // fetched config has overwritten them.
        AppUtils.pageSize = 7;
        AppUtils.pageCount = 9;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tag_search", "Love");
        Robolectric.buildActivity(SearchActivity.class, intent).setup();
        idleUntil(() -> AppUtils.pageSize == 2 && AppUtils.pageCount == 4);
    }

    @Test
    public void anEmptyAdConfigLeavesEveryScreenWorking() throws Exception {
        // A second server whose data lacks the ads key; apiAt points the app at it, and the
        // finally block stops it even when a screen throws.
        ApiStubServer noAds = startApi(data -> data.remove("ads"));
        try {
            apiAt(noAds.url());
            // installed from the store, so the album's ad slot asks for its ad too
            Application app = RuntimeEnvironment.getApplication();
            app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
            File dir = new File(Environment.getExternalStorageDirectory(), "Status Video");
            dir.mkdirs();
            // Three 2000-byte videos are big enough to be listed, and the slot before video 2 puts
            // the ad row at position 2, which item lays out.
            for (int i = 0; i < 3; i++) {
                Files.write(new File(dir, "v" + i + ".mp4").toPath(), new byte[2000]);
            }
            item(Robolectric.buildActivity(AlbumActivity.class).setup().get().findViewById(R.id.video_list), 2);

            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView clips = home.findViewById(R.id.recyclerview);
            idleUntil(() -> clips.getAdapter() != null);
            item(clips, 0).performClick();
            // Robolectric only records the start request, so the clip list is built from the
            // intent that the home screen's tap recorded.
            Robolectric.buildActivity(VideoStatusListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
            VideoPreviewActivityTest.preview("Birthday1");
            // Lets late API replies run on the main looper, so a crash they cause fails this test.
            idleAWhile();
        } finally {
            noAds.stop();
        }
    }
}
