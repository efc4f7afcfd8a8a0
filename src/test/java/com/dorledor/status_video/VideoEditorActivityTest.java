package com.dorledor.status_video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.india.activity.VideoEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

public class VideoEditorActivityTest extends AppTestBase {

    @Test
    public void showsTheTemplatePicturesAndReplacesTheTappedOne() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getDataDir(), "Card");
        folder.mkdirs();
        Files.write(new File(folder, "1.png").toPath(), new byte[]{1, 1});
        Files.write(new File(folder, "2.png").toPath(), new byte[]{2, 2});
        File replacement = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.png");
        Files.write(replacement.toPath(), new byte[]{7, 7, 7});

        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class).putExtra("filepath", folder.getAbsolutePath());
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class, open).setup().get();
        RecyclerView pictures = activity.findViewById(R.id.rv_images);
        assertEquals(2, pictures.getAdapter().getItemCount());
        item(pictures, 1).findViewById(R.id.gallery).performClick();

        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(replacement)));
        File second = new File(folder, "2.png");
        idleUntil(() -> second.length() == 3);
        assertArrayEquals(new byte[]{7, 7, 7}, Files.readAllBytes(second.toPath()));
        assertArrayEquals(new byte[]{1, 1}, Files.readAllBytes(new File(folder, "1.png").toPath()));
    }
}
