/*
 * Checks that tapping the second entry of the saved-files list in WhatsappActivity starts
 * FullViewActivity on that same page of a two-page pager, and that the one visible play button
 * asks to view the video file. The intent the list tap starts is passed straight into the built
 * FullViewActivity, so the two screens are tested as one path.
 */
package com.dorledor.status_video;

import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorledor.status_video.india.activity.FullViewActivity;
import com.dorledor.status_video.india.activity.WhatsappActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;

import static com.dorledor.status_video.WhatsappActivityTest.file;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class FullViewActivityTest extends AppTestBase {

    @Test
    public void opensAtTheTappedFileAndPlaysTheVideo() throws Exception {
        // Both files are written under this folder of the external storage root by the file helper
        // from WhatsappActivityTest, each given a different long.
        File saved = new File(Environment.getExternalStorageDirectory(), "Status Video/Saved Status");
        File video = file(saved, "new.mp4", 1_500_000_000_000L);
        file(saved, "old.jpg", 1_000_000_000_000L);
        WhatsappActivity whatsapp = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        // Position 1 is the tapped entry, so the pager must then open at page 1.
        item(whatsapp.findViewById(R.id.rv_fileList), 1).performClick();
        Intent intent = shadowOf(whatsapp).getNextStartedActivity();
        FullViewActivity activity = Robolectric.buildActivity(FullViewActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_fullView);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getCount());
        // both pages are built; only the video's has a visible play button
        assertEquals(2, pager.getChildCount());
        // Holds the one VISIBLE play button; the assertNull inside the loop fails if a second
        // visible one is found.
        View play = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View button = pager.getChildAt(i).findViewById(R.id.im_vpPlay);
            if (button.getVisibility() == View.VISIBLE) {
                assertNull(play);
                play = button;
            }
        }
        play.performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        assertEquals(video.getPath(), view.getData().getPath());
        assertEquals("file", view.getData().getScheme());
    }
}
