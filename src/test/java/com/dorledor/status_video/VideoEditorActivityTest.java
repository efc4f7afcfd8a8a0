/*
 * Starts VideoEditorActivity on a folder of two one-colour PNGs and checks that each cell of its
 * picture list shows its file. It then taps the second cell, answers the ACTION_GET_CONTENT
 * request with a green PNG, and checks that the cell and 2.png on disk both now hold that picture
 * while 1.png is unchanged. Colours are read from pixel (0,0) of each cell's drawable, which needs
 * the files to be truly decoded.
 */
package com.dorledor.status_video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.india.activity.VideoEditorActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

// real pictures, decoded for real, so that the colour a cell shows can be read back
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoEditorActivityTest extends AppTestBase {

    /**
     * Writes a 4 by 4 PNG filled with one colour; PNG is lossless, so the pixel read back equals
     * color exactly.
     */
    private static void png(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    // the colour of the picture that the cell shows, 0 while it has none
    private static int shown(RecyclerView list, int position) {
        Drawable picture = ((ImageView) item(list, position).findViewById(R.id.gallery)).getDrawable();
        // Any drawable that is not a BitmapDrawable counts as 0, which matches none of red, blue
        // or green.
        return picture instanceof BitmapDrawable ? ((BitmapDrawable) picture).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void showsTheTemplatePicturesAndReplacesTheTappedOne() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getDataDir(), "Card");
        folder.mkdirs();
        png(new File(folder, "1.png"), Color.RED);
        png(new File(folder, "2.png"), Color.BLUE);
        // The bytes of 1.png are kept to prove at the end that replacing the second picture leaves
        // the first file as it was.
        byte[] first = Files.readAllBytes(new File(folder, "1.png").toPath());
        File replacement = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mine.png");
        png(replacement, Color.GREEN);

        // The folder reaches the editor as an absolute path under the extra "filepath".
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoEditorActivity.class).putExtra("filepath", folder.getAbsolutePath());
        VideoEditorActivity activity = Robolectric.buildActivity(VideoEditorActivity.class, open).setup().get();
        RecyclerView pictures = activity.findViewById(R.id.rv_images);
        assertEquals(2, pictures.getAdapter().getItemCount());
        idleUntil(() -> shown(pictures, 0) == Color.RED && shown(pictures, 1) == Color.BLUE);
        item(pictures, 1).findViewById(R.id.gallery).performClick();

        // receiveResult routes the reply back to this same request, as the picker's answer would.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(replacement)));
        // the picked picture takes the tapped one's place, on disk and in its cell
        idleUntil(() -> shown(pictures, 1) == Color.GREEN);
        assertArrayEquals(Files.readAllBytes(replacement.toPath()), Files.readAllBytes(new File(folder, "2.png").toPath()));
        assertArrayEquals(first, Files.readAllBytes(new File(folder, "1.png").toPath()));
    }
}
