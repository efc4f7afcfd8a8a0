/*
 * Exercises MainActivity's home screen: the titles of its first two tabs, the navigation items
 * that start AlbumActivity and WhatsappActivity, the copy of blankimage.jpg from assets into the
 * cache directory, the storage permission request, and the steps the back button walks through.
 * Back is tested in order: with the drawer open, then on a tab other than the first, then on the
 * first tab, where an exit dialog asks before finishing.
 */
package com.dorledor.status_video;

import android.Manifest;
import android.app.Dialog;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorledor.status_video.india.activity.AlbumActivity;
import com.dorledor.status_video.india.activity.MainActivity;
import com.dorledor.status_video.india.activity.WhatsappActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {

    @Test
    public void homeShowsTheTabsAndOpensMyVideosAndTheWhatsappSaver() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("Status Maker", tabs.getTabAt(0).getText().toString());
        assertEquals("Video Status", tabs.getTabAt(1).getText().toString());

        activity.findViewById(R.id.ll_my_video_nav).performClick();
        // getNextStartedActivity consumes the intent it returns, so the next check sees only the
        // one started by save_wp.
        assertEquals(AlbumActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.save_wp).performClick();
        assertEquals(WhatsappActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The cached copy must match the asset byte for byte.
        try (InputStream asset = activity.getAssets().open("blankimage.jpg")) {
            assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(activity.getCacheDir(), "blankimage.jpg").toPath()));
        }
        // WRITE_EXTERNAL_STORAGE must be among the permissions in the last request.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void backClosesTheDrawerThenGoesToTheFirstTabThenAsksBeforeExit() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayoutHome);
        activity.findViewById(R.id.menu).performClick();
        // no frames are drawn here: computeScroll moves the drawer's slide as a frame would
        idleUntil(() -> { drawer.computeScroll(); return drawer.isDrawerOpen(Gravity.START); });
        // With the drawer open, back only closes the drawer.
        activity.onBackPressed();
        idleUntil(() -> { drawer.computeScroll(); return !drawer.isDrawerVisible(Gravity.START); });

        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        idleUntil(() -> tabs.getSelectedTabPosition() == 1);
        // With tab 1 selected, back moves both the pager and the tab row to 0 and shows no dialog.
        activity.onBackPressed();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());

        // On the first tab, back shows the exit dialog.
        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // "No" dismisses the dialog and keeps the activity running.
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        // The same dialog object shows again on the next back, so the earlier reference can be
        // reused.
        activity.onBackPressed();
        assertTrue(exit.isShowing());
        // "Yes" finishes the activity.
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
