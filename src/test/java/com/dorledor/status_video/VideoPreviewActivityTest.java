/*
 * Tests VideoPreviewActivity as a user reaches it, through a tap in SearchActivity, and what its
 * create button does. A fresh template is downloaded and unzipped into a folder of its name in the
 * data directory before the editor opens on that folder; no network gives a toast; an existing
 * folder opens the editor with no dialog; a folder still holding its zip is downloaded again;
 * cancel removes the folder. The Escape template checks the try-again view and that its zip puts
 * no file outside its folder. The search's started intent is passed straight to buildActivity.
 */
package com.dorledor.status_video;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.india.activity.SearchActivity;
import com.dorledor.status_video.india.activity.VideoEditorActivity;
import com.dorledor.status_video.india.activity.VideoPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPreviewActivityTest extends AppTestBase {

    // the user searches the template and taps it
    static VideoPreviewActivity preview(String name) throws Exception {
        SearchActivity search = SearchActivityTest.open(name, false);
        RecyclerView list = SearchActivityTest.grid(search);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return Robolectric.buildActivity(VideoPreviewActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
    }

    static void editorStarted(VideoPreviewActivity activity, String name) {
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        // The editor must get the absolute path of the data directory's folder named after the
        // template, under "filepath".
        assertEquals(new File(activity.getDataDir(), name).getAbsolutePath(), editor.getStringExtra("filepath"));
    }

    @Test
    public void createDownloadsAndUnzipsTheTemplateThenOpensTheEditor() throws Exception {
        VideoPreviewActivity activity = preview("Birthday1");
        activity.findViewById(R.id.create_video).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertNotNull(progress.findViewById(R.id.progress_download_video));
        // peekNextStartedActivity leaves the intent in place for editorStarted to consume.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        editorStarted(activity, "Birthday1");
        File folder = new File(activity.getDataDir(), "Birthday1");
        // After a finished download the folder holds 1.png and 2.png, the zip is gone and the
        // progress dialog is closed.
        assertTrue(new File(folder, "1.png").isFile() && new File(folder, "2.png").isFile());
        assertFalse(new File(folder, "Birthday1.zip").exists());
        assertFalse(progress.isShowing());
    }

    @Test
    public void createWithoutNetworkToastsAndADownloadedTemplateOpensAtOnce() throws Exception {
        VideoPreviewActivity activity = preview("Wedding1");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline click.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.create_video).performClick();
        assertEquals("Please Connect to Internet.", ShadowToast.getTextOfLatestToast());
        // Offline, the click only toasts and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(network);
        File downloaded = new File(activity.getDataDir(), "Wedding1");
        // A folder already holding a picture counts as downloaded, so the editor opens at once.
        assertTrue(downloaded.mkdirs());
        Files.write(new File(downloaded, "1.png").toPath(), new byte[]{1});
        activity.findViewById(R.id.create_video).performClick();
        editorStarted(activity, "Wedding1");
        // No dialog of any kind was shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDownloadThatDidNotFinishIsDoneAgain() throws Exception {
        VideoPreviewActivity activity = preview("Wedding2");
        // the app was killed while the zip came in
        File folder = new File(activity.getDataDir(), "Wedding2");
        assertTrue(folder.mkdirs());
        // The folder holds only a two-byte zip named after the template, and the create button
        // still shows the download dialog instead of opening the editor.
        Files.write(new File(folder, "Wedding2.zip").toPath(), new byte[]{'P', 'K'});
        activity.findViewById(R.id.create_video).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        editorStarted(activity, "Wedding2");
        assertTrue(new File(folder, "1.png").isFile());
    }

    @Test
    public void cancelDeletesTheDownloadFolder() throws Exception {
        VideoPreviewActivity activity = preview("Birthday2");
        activity.findViewById(R.id.create_video).performClick();
        File folder = new File(activity.getDataDir(), "Birthday2");
        // The folder exists as soon as the download has started.
        assertTrue(folder.isDirectory());
        Dialog progress = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and removes the folder.
        progress.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(progress.isShowing());
        assertFalse(folder.exists());
    }

    @Test
    public void escapeTemplateOffersTryAgainAndItsZipCannotWriteOutsideTheFolder() throws Exception {
        VideoPreviewActivity activity = preview("Escape");
        // its video is missing: the player reports "Unable to connect"
        View tryAgain = activity.findViewById(R.id.layout_try_again);
        idleUntil(() -> tryAgain.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btn_try_again).performClick();
        // The try-again view hides at once on the click and shows again when the retry fails too.
        assertEquals(View.GONE, tryAgain.getVisibility());
        idleUntil(() -> tryAgain.getVisibility() == View.VISIBLE);

        // its zip holds Escape/../../escaped.png
        activity.findViewById(R.id.create_video).performClick();
        File zip = new File(activity.getDataDir(), "Escape/Escape.zip");
        // Waits for any sign the download has moved on: data in the zip, the folder removed, or an
        // activity started.
        idleUntil(() -> zip.length() > 0 || !zip.getParentFile().exists() || shadowOf(activity).peekNextStartedActivity() != null);
        Thread.sleep(200); // the download's answer reaches the main looper
        settle();
        // No escaped.png may appear in the parent of the data directory, and no editor is started.
        assertFalse(new File(activity.getDataDir().getParentFile(), "escaped.png").exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
