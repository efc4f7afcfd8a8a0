/*
 * Tests SearchActivity against the test server. A tag's templates fill the grid and a tap opens
 * VideoPreviewActivity with VideoHolder.selectedVideo set; the Latest tag pages on scroll and
 * restarts at page one on refresh; a failed next page is asked for again; back goes home only when
 * the "notify" extra was set. open and grid are static so that VideoPreviewActivityTest can reach
 * the preview through the same path.
 */
package com.dorledor.status_video;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.india.activity.MainActivity;
import com.dorledor.status_video.india.activity.SearchActivity;
import com.dorledor.status_video.india.activity.VideoPreviewActivity;
import com.dorledor.status_video.india.common.VideoHolder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestBase {

    /**
     * Builds the activity through setup with the tag under "tag_search", adding notify=true only
     * when asked.
     */
    static SearchActivity open(String tag, boolean notify) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tag_search", tag);
        return Robolectric.buildActivity(SearchActivity.class, notify ? intent.putExtra("notify", true) : intent).setup().get();
    }

    // the grid once the API has answered, laid out
    static RecyclerView grid(SearchActivity activity) throws Exception {
        RecyclerView list = activity.findViewById(R.id.all_videos);
        idleUntil(() -> list.getAdapter() != null);
        // Measuring and laying out at a fixed 1000 by 4000 creates the rows, so
        // findViewHolderForAdapterPosition returns holders rather than null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    @Test
    public void showsTheTemplatesOfTheTagAndOpensTheTappedOne() throws Exception {
        SearchActivity activity = open("Wedding", false);
        RecyclerView list = grid(activity);
        assertEquals("Wedding", ((TextView) activity.findViewById(R.id.searched_term)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Wedding1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The tapped template is handed on through the static VideoHolder.selectedVideo, so that
        // field is what is checked here.
        assertEquals("Wedding2", VideoHolder.selectedVideo.getName());
    }

    @Test
    public void scrollingAppendsTheNextPageAndRefreshStartsAgainAtPageOne() throws Exception {
        SearchActivity activity = open("Latest", false);
        RecyclerView list = grid(activity);
        settle();
        list.scrollBy(0, 5000);
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        // the end of the list asks for page 3 (empty): let it answer before refreshing
        settle();
        // loading must be false before the refresh, so the reply for page 3 cannot arrive after
        // it.
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(activity, "loading"));

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        pullToRefresh(refresh);
        // Wait for the count to move off 6, then lay out again and expect the 4 rows of page one.
        idleUntil(() -> list.getAdapter().getItemCount() != 6);
        assertEquals(4, grid(activity).getAdapter().getItemCount());
        assertEquals("Birthday1", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        SearchActivity activity = open("Latest", false);
        RecyclerView list = grid(activity);
        settle();
        apiAt(deadUrl());
        // This scroll asks for page 2 from the dead URL; loading turning false means that failure
        // has been handled.
        list.scrollBy(0, 5000);
        idleUntil(() -> !ReflectionHelpers.<Boolean>getField(activity, "loading"));

        apiAt(server.url());
        // With the server live again, the next scroll asks for page 2 once more and the grid grows
        // to 6.
        scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
    }

    @Test
    public void backGoesHomeOnlyWhenOpenedFromANotification() {
        SearchActivity fromNotification = open("Birthday", true);
        // Opened from a notification, back starts MainActivity and finishes; opened plainly, it
        // only finishes and starts nothing.
        fromNotification.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(fromNotification).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromNotification.isFinishing());

        SearchActivity plain = open("Birthday", false);
        plain.onBackPressed();
        assertNull(shadowOf(plain).getNextStartedActivity());
        assertTrue(plain.isFinishing());
    }
}
