/*
 * Checks the category clip grid opened with catName Sad: its title, its clips and the back button,
 * a pull to refresh that replaces the adapter instead of adding to it, and recovery from failed
 * page loads. It reads the activity's private page and loading fields to tell when a page request
 * has finished. It switches the API address between the stub server and a dead port to make loads
 * fail and then succeed.
 */
package com.dorledor.status_video;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.india.videostatus.CatVideoListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import apistub.ApiStubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CatVideoListTest extends AppTestBase {
    private CatVideoListActivity activity;
    private RecyclerView grid;

    private void open() throws Exception {
        activity = Robolectric.buildActivity(CatVideoListActivity.class, new Intent().putExtra("catName", "Sad")).setup().get();
        grid = activity.findViewById(R.id.recyclerview);
        // The grid's adapter is the first sign that a page has been shown.
        idleUntil(() -> grid.getAdapter() != null);
    }

    @Test
    public void showsTheCategorysClipsAndGoesBack() throws Exception {
        open();
        assertEquals("Sad", ((TextView) activity.findViewById(R.id.searched_term)).getText().toString());
        // Tapping the second cell hands the player the whole list in grid order, Alone, Rain and
        // Tears.
        assertEquals(List.of("Alone", "Rain", "Tears"), tapClip(activity, grid, 1));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refreshLoadsPageOneAgainWithoutAppending() throws Exception {
        open();
        // the end of page 1 is in view, so page 2 (none) was asked for: let that answer first
        idleUntil(() -> (int) ReflectionHelpers.getField(activity, "page") == 2 && !(boolean) ReflectionHelpers.getField(activity, "loading"));
        RecyclerView.Adapter<?> before = grid.getAdapter();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        pullToRefresh(swipe);
        // A new adapter object, not a grown item count, shows that the refresh rebuilt the list.
        // Cell 0 still hands over the three page-one titles, so nothing was appended twice.
        idleUntil(() -> grid.getAdapter() != before);
        assertEquals(List.of("Alone", "Rain", "Tears"), tapClip(activity, grid, 0));
    }

    @Test
    public void failedLoadsEndTheirWaitAndAreAskedForAgain() throws Exception {
        // perPage 2 splits the three Sad clips over two pages, so reaching the end of the list
        // asks for page 2.
        ApiStubServer twoAPage = startApi(data -> data.addProperty("perPage", 2));
        try {
            apiAt(deadUrl());
            activity = Robolectric.buildActivity(CatVideoListActivity.class, new Intent().putExtra("catName", "Sad")).setup().get();
            SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
            idleUntil(() -> !swipe.isRefreshing());
            // The first load fails at the dead port: the spinner stops and a toast reports the
            // failure.
            assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

            // back online, a pull to refresh loads page 1, and page 2, asked for at the end of the list, fails
            apiAt(twoAPage.url());
            pullToRefresh(swipe);
            grid = activity.findViewById(R.id.recyclerview);
            idleUntil(() -> grid.getAdapter() != null);
            apiAt(deadUrl());
            // Waiting for loading to turn on and then off shows that the page 2 request has failed
            // before the API comes back.
            idleUntil(() -> ReflectionHelpers.getField(activity, "loading"));
            idleUntil(() -> !(boolean) ReflectionHelpers.getField(activity, "loading"));
            int shown = grid.getAdapter().getItemCount();
            apiAt(twoAPage.url());
            scrollToEnd(grid);
            // Scrolling to the end asks for page 2 again, and the grid grows this time.
            idleUntil(() -> grid.getAdapter().getItemCount() > shown);
            // Cell 0 handing over all three titles shows that pages 1 and 2 were joined in order.
            assertEquals(List.of("Alone", "Rain", "Tears"), tapClip(activity, grid, 0));
        } finally {
            twoAPage.stop();
        }
    }
}
