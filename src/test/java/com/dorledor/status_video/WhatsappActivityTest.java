/*
 * Checks WhatsappActivity against files the tests write into the statuses folder on external
 * storage and into AppUtils.statusDir, its saved folder. One test taps a status, waits for the
 * copy, refreshes the saved list and opens the saved file in FullViewActivity; the other starts
 * empty, then expects only images and videos, newest first. file gives each file its own name as
 * content and a chosen modification time, which fixes both the bytes to compare and the order.
 */
package com.dorledor.status_video;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.india.activity.FullViewActivity;
import com.dorledor.status_video.india.activity.WhatsappActivity;
import com.dorledor.status_video.india.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class WhatsappActivityTest extends AppTestBase {
    private final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    /**
     * Makes the folder if needed; new.mp4, for example, holds the 7 bytes of its own name.
     */
    static File file(File dir, String name, long modified) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), name.getBytes());
        f.setLastModified(modified);
        return f;
    }

    static int count(WhatsappActivity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void savesATappedStatusAndOpensItFromSaved() throws Exception {
        // new.mp4 is 500 billion ms newer than old.jpg, so it sits at position 0, the item tapped
        // below.
        file(statuses, "old.jpg", 1_000_000_000_000L);
        File video = file(statuses, "new.mp4", 1_500_000_000_000L);
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        assertEquals(2, count(activity, R.id.rv_statusList));
        item(activity.findViewById(R.id.rv_statusList), 0).performClick();
        idleUntil(() -> "Status saved".equals(ShadowToast.getTextOfLatestToast()));
        // The saved copy must match the status file byte for byte.
        File saved = new File(AppUtils.statusDir, "new.mp4");
        assertArrayEquals(Files.readAllBytes(video.toPath()), Files.readAllBytes(saved.toPath()));
        // pull to refresh on the Saved tab (its gesture ends in this listener once the spinner's animation has run)
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        pullToRefresh(refresh);
        // After the refresh the saved list holds the single copied file.
        idleUntil(() -> count(activity, R.id.rv_fileList) == 1);
        item(activity.findViewById(R.id.rv_fileList), 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullViewActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is a list holding only the saved file, and Position points at it, index 0.
        assertEquals(new ArrayList<>(Collections.singletonList(saved)), intent.getSerializableExtra("ImageDataFile"));
        assertEquals(0, intent.getIntExtra("Position", -1));
    }

    @Test
    public void showsNoResultWhenEmptyElseMediaOnlyNewestFirst() throws Exception {
        // Built before any file exists, so both no-result labels must show.
        WhatsappActivity empty = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_statusNoResult).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_NoResult).getVisibility());
        // Modification times order the files c.txt, b.png, d.jpg, a.mp4 from newest; c.txt is not
        // media, leaving three items with a.mp4 last.
        for (File dir : new File[]{statuses, AppUtils.statusDir}) {
            file(dir, "a.mp4", 1_000_000_000_000L);
            file(dir, "b.png", 1_200_000_000_000L);
            file(dir, "c.txt", 1_300_000_000_000L);
            file(dir, "d.jpg", 1_100_000_000_000L);
        }
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        for (int list : new int[]{R.id.rv_statusList, R.id.rv_fileList}) {
            assertEquals(3, count(activity, list));
            // the video (the only item with a play mark) is the oldest, so last
            for (int p = 0; p < 3; p++) {
                assertEquals(p == 2 ? View.VISIBLE : View.GONE, item(activity.findViewById(list), p).findViewById(R.id.iv_play).getVisibility());
            }
        }
        assertEquals(View.GONE, activity.findViewById(R.id.tv_statusNoResult).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_NoResult).getVisibility());
    }
}
