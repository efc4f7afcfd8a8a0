package com.dorledor.status_video;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorledor.status_video.india.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class LatestFragmentTest extends AppTestBase {

    @Test
    public void showsCategoriesAndTheLatestTemplatesWithAnAdSlot() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        RecyclerView templates = activity.findViewById(R.id.all_videos);
        idleUntil(() -> categories.getAdapter() != null && templates.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getItemCount());
        // three templates on page 1, with the ad slot where i % pageCount == pageSize (4 and 2)
        assertEquals(4, templates.getAdapter().getItemCount());
        templates.measure(0, 0);
        templates.layout(0, 0, 1000, 4000);
        TextView first = templates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("Birthday1", first.getText().toString());
        assertNull(templates.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name));
    }
}
