/*
 * Checks the album screen over the Status Video folder of external storage: which files it lists,
 * where ad slots fall, opening the save screen for a tapped video, and deleting through a
 * confirmation dialog. Each test writes zero-filled files of chosen sizes and then opens a fresh
 * activity through open(). Every open() lays the list out tall enough that each row gets a view
 * holder.
 */
package com.dorledor.status_video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.india.activity.AlbumActivity;
import com.dorledor.status_video.india.activity.SaveVideoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlbumActivityTest extends AppTestBase {
    private final File dir = new File(Environment.getExternalStorageDirectory(), "Status Video");

    /**
     * Only name and size vary between the written files, so those alone decide whether the album
     * lists one.
     */
    private File file(String name, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    private AlbumActivity activity;

    private RecyclerView open() {
        activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.video_list);
        // No frame is drawn here, so measure and a 1000 by 20000 layout bind every row;
        // findViewHolderForAdapterPosition returns null for rows that were not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    @Test
    public void listsTheBigVideosAndPlaysTheTappedOne() throws Exception {
        // Of the four files only a.mp4 (2000 bytes) and b.mp4 (3000) are listed: small.mp4 is too
        // small and notes.txt is not .mp4. With just 2 videos no slot appears, since the first one
        // comes before video 2.
        File a = file("a.mp4", 2000), b = file("b.mp4", 3000);
        file("small.mp4", 100);
        file("notes.txt", 2000);
        RecyclerView list = open();
        assertEquals(2, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), intent.getComponent().getClassName());
        String path = intent.getStringExtra("videourl");
        // The listing order is not pinned down, so either video's path is accepted.
        assertTrue(path.equals(a.getPath()) || path.equals(b.getPath()));
        VideoView video = Robolectric.buildActivity(SaveVideoActivity.class, intent).setup().get().findViewById(R.id.video_view);
        // The save screen plays the path from the videourl extra in its VideoView.
        assertEquals(path, shadowOf(video).getVideoPath());
    }

    @Test
    public void toastsWhenEmptyPutsAdSlotsAndDeletesOnlyOnYes() throws Exception {
        // With no files at all, the album shows a toast instead of rows.
        open();
        assertEquals("No Any Creation Found.", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 7; i++) {
            file("v" + i + ".mp4", 2000);
        }
        RecyclerView list = open();
        // 7 videos, ad slots before video 2 and video 6
        assertEquals(9, list.getAdapter().getItemCount());
        for (int p = 0; p < 9; p++) {
            // A row without a delete button is an ad slot.
            boolean ad = list.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.delete) == null;
            assertEquals("position " + p, p == 2 || p == 7, ad);
        }
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure to Delete?", shadowOf(dialog).getTitle().toString());
        // The negative button closes the dialog and keeps all nine rows.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(9, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete).performClick();
        // The positive button drops just that video row, 9 to 8, and keeps both slots. A fresh
        // open counts again: 6 videos leave only the slot before video 2, so 7.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, list.getAdapter().getItemCount());
        // the file is gone too: opened again, the album lists 6 videos and their ad slot
        assertEquals(7, open().getAdapter().getItemCount());
    }
}
