/*
 * Checks the clip player screen, opened the way the category grid opens it, with the tapped clip's
 * list and position in the intent. It covers the counts shown on the page in view, like and unlike
 * through the API, single and double taps on the player, downloading to the public Pictures
 * folder, and sharing through the chooser or straight to one package. The helpers read views from
 * the pager's first child, the page in view. They also build the saved file's path the way the
 * checks expect it.
 */
package com.dorledor.status_video;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.india.videostatus.CatVideoListActivity;
import com.dorledor.status_video.india.videostatus.VideoStatusListActivity;
import com.dorledor.status_video.india.videostatus.model.VideoItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import e.c.b.a.a1;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ClipPlayerTest extends AppTestBase {
    private VideoStatusListActivity activity;
    private RecyclerView pager;
    private VideoItem clip;

    // opens the player as the category screen does, from the clip tapped at pos
    private void open(String category, int pos) throws Exception {
        CatVideoListActivity cat = Robolectric.buildActivity(CatVideoListActivity.class,
                new Intent().putExtra("catName", category)).setup().get();
        RecyclerView grid = cat.findViewById(R.id.recyclerview);
        // The wait lasts until the tapped cell is bound, since the grid only fills after the API
        // answers.
        idleUntil(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(pos) != null);
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent intent = shadowOf(cat).getNextStartedActivity();
        // Keeps the tapped clip, so later checks compare the screen with that clip's own data.
        clip = ((ArrayList<VideoItem>) intent.getSerializableExtra("mdata")).get(pos);
        activity = Robolectric.buildActivity(VideoStatusListActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.recyclerview);
        // The pager opens at the tapped position; the wait ends once that page has a view holder.
        idleUntil(() -> pager.findViewHolderForAdapterPosition(pos) != null);
    }

    private View shown(int id) {
        // Child 0 is the only page laid out, the one in view, as the first test confirms through
        // getChildCount.
        return pager.getChildAt(0).findViewById(id);
    }

    private int count(int id) {
        // Counts are shown as bare integers; any other text makes parseInt throw and fails the
        // test.
        return Integer.parseInt(((TextView) shown(id)).getText().toString());
    }

    private File savedFile() {
        // The file is named by URLUtil.guessFileName from the clip URL, with no content
        // disposition, inside MV Maker V2 under public Pictures.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "MV Maker V2/" + URLUtil.guessFileName(clip.videoUrl, "", "video/*"));
    }

    private void tap(View v, long t) {
        // A down and an up 50 ms apart at the same point, both stamped with t as the down time.
        // Taps 1000 ms apart stay single taps, while taps 150 ms apart fall within the double-tap
        // timeout.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void playsTheTappedClipWithItsCountsAndLikesThenUnlikes() throws Exception {
        // Position 1 of Sad is Rain, in the grid order Alone, Rain, Tears.
        open("Sad", 1);
        assertEquals("Rain", clip.title);
        assertEquals(1, pager.getChildCount());
        assertEquals(clip.getDownloadCount(), count(R.id.download_count));
        assertEquals(clip.getShareCount(), count(R.id.share_count));
        a1 player = ReflectionHelpers.getField(activity, "player");
        idleUntil(() -> player.T() == 3);
        assertTrue(player.Y());
        // The loading overlay is gone by then.
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar_rl).getVisibility());

        int likes = count(R.id.likes_count);
        assertEquals(clip.getLikeCount(), likes);
        // The first tap adds one like and the second takes it back, each confirmed by the count
        // shown afterwards.
        shown(R.id.like_button).performClick();
        idleUntil(() -> count(R.id.likes_count) == likes + 1);
        shown(R.id.like_button).performClick();
        idleUntil(() -> count(R.id.likes_count) == likes);
    }

    @Test
    public void twoClipsOnThePageShowsAndLikesTheClipInView() throws Exception {
        List<ShadowMediaPlayer> sizeReaders = new ArrayList<>();
        // Records each MediaPlayer that gets created, so the test can count them and check the
        // state each ends in.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sizeReaders.add(shadow));
        open("Sad", 0);
        for (int i = 0; i < 2; i++) {
            // Two scrolls of one page height move from clip 0 to clip 2; settle runs what each
            // scroll posts with a delay.
            pager.scrollBy(0, pager.getHeight());
            settle();
        }
        // the player that reads each clip's size is let go
        assertEquals(3, sizeReaders.size());
        for (ShadowMediaPlayer reader : sizeReaders) {
            assertEquals(ShadowMediaPlayer.State.END, reader.getState());
        }
        // Read from the activity's own list, so the expected counts are those it holds for
        // position 2.
        VideoItem inView = ReflectionHelpers.<ArrayList<VideoItem>>getField(activity, "videos").get(2);
        assertEquals("Tears", inView.title);
        assertEquals(inView.getDownloadCount(), count(R.id.download_count));
        assertEquals(inView.getShareCount(), count(R.id.share_count));
        // the server answers the count of the clip whose id the like sends
        int likes = inView.getLikeCount();
        assertEquals(likes, count(R.id.likes_count));
        shown(R.id.like_button).performClick();
        idleUntil(() -> count(R.id.likes_count) == likes + 1);
    }

    @Test
    public void singleTapPausesAndPlaysDoubleTapLikesWithAHeart() throws Exception {
        open("Love", 0);
        View playerView = shown(R.id.player_view);
        ViewGroup layout = (ViewGroup) shown(R.id.mainlayout);
        int likes = count(R.id.likes_count);
        long t = SystemClock.uptimeMillis();
        // The first single tap pauses playback, and the second, a second later, resumes it.
        tap(playerView, t);
        assertFalse(ReflectionHelpers.<a1>getField(activity, "player").Y());
        tap(playerView, t + 1000);
        assertTrue(ReflectionHelpers.<a1>getField(activity, "player").Y());

        // Two taps 150 ms apart make a double tap: playback keeps going and one like is added.
        tap(playerView, t + 2000);
        tap(playerView, t + 2150);
        assertTrue(ReflectionHelpers.<a1>getField(activity, "player").Y());
        idleUntil(() -> count(R.id.likes_count) == likes + 1);
        // the heart is drawn for a liked clip
        int views = layout.getChildCount();
        // A second double tap on the liked clip adds a heart image to the layout but no like, so
        // the count stays at likes + 1.
        tap(playerView, t + 4000);
        tap(playerView, t + 4150);
        assertEquals(views + 1, layout.getChildCount());
        assertNotNull(((ImageView) layout.getChildAt(views)).getDrawable());
        assertEquals(likes + 1, count(R.id.likes_count));
    }

    @Test
    public void downloadSavesTheClipOnceThenSaysAlreadyDownloaded() throws Exception {
        open("Sad", 0);
        byte[] served;
        // Fetches the clip straight from the stub server, so the saved file can be compared byte
        // for byte.
        try (InputStream in = new URL(clip.videoUrl).openStream()) {
            served = in.readAllBytes();
        }
        int downloads = count(R.id.download_count);
        shown(R.id.download).performClick();
        // The count and the file are checked separately, because the counter request and the
        // download finish on their own.
        idleUntil(() -> count(R.id.download_count) == downloads + 1 && savedFile().length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(savedFile().toPath()));

        shown(R.id.download).performClick();
        // The file already exists, so a second tap shows a toast and downloads nothing.
        assertEquals("Already Downloaded", ShadowToast.getTextOfLatestToast());

        // the counter can't be reached: the clip is still saved and its count stays
        savedFile().delete();
        apiAt(deadUrl());
        shown(R.id.download).performClick();
        idleUntil(() -> savedFile().length() == served.length);
        // idleAWhile gives the failed counter request time to come back before the count is
        // checked.
        idleAWhile();
        assertEquals(downloads + 1, count(R.id.download_count));
    }

    @Test
    public void shareOpensTheChooserWithTheFileAndCountsAndWhatsAppGetsTheFile() throws Exception {
        open("Love", 1);
        int shares = count(R.id.share_count);
        shown(R.id.share).performClick();
        // The chooser is started only once the file is on disk, which the lines below confirm.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a file URI to the same path that a download saves to.
        assertEquals(Uri.fromFile(savedFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(savedFile().exists());
        // the share is counted 3 s later
        idleUntil(() -> count(R.id.share_count) == shares + 1);

        // The second share button sends the same file straight to one named package, with no
        // chooser.
        shown(R.id.wpDownload).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(Uri.fromFile(savedFile()), whatsapp.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
