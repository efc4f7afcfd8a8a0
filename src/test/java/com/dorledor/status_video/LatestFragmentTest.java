/*
 * Drives the home screen's first fragment, the Latest list, against the test server from
 * AppTestBase. The category row and the template grid load, the grid pages in on scroll, a pull to
 * refresh empties and reloads it, a failed request clears the fragment's private loading flag so
 * it can be asked for again, and no network leaves both lists without adapters. Each test builds
 * MainActivity afresh and reaches the fragment as the first one in its support fragment manager.
 */
package com.dorledor.status_video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.india.activity.MainActivity;
import com.dorledor.status_video.india.activity.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LatestFragmentTest extends AppTestBase {

    /**
     * Reads the tv_name label of the row at position through AppTestBase's item helper; a row
     * without that label, such as the ad slot, would throw a NullPointerException here.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.tv_name)).getText().toString();
    }

    @Test
    public void showsCategoriesAndTheLatestTemplatesWithAnAdSlot() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        RecyclerView templates = activity.findViewById(R.id.all_videos);
        // Adapters are set only once the API has answered, so counts are read only after this
        // condition holds.
        idleUntil(() -> categories.getAdapter() != null && templates.getAdapter() != null);
        assertEquals(2, categories.getAdapter().getItemCount());
        // three templates on page 1, with the ad slot where i % pageCount == pageSize (4 and 2)
        assertEquals(4, templates.getAdapter().getItemCount());
        assertEquals("Birthday1", name(templates, 0));
        // The row at position 2 has no tv_name view, which is how the ad slot is told apart from a
        // template.
        assertNull(templates.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_name));

        // a category tap opens its search
        item(categories, 1).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The tapped category's name reaches SearchActivity under the extra "tag_search".
        assertEquals("Wedding", search.getStringExtra("tag_search"));
    }

    @Test
    public void scrollingLoadsTheNextPageAndRefreshStartsAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        RecyclerView categories = activity.findViewById(R.id.all_category);
        RecyclerView templates = activity.findViewById(R.id.all_videos);
        idleUntil(() -> categories.getAdapter() != null && templates.getAdapter() != null && templates.getAdapter().getItemCount() == 4);
        // a category is tapped and the user comes back: "Latest" still pages through Latest
        item(categories, 1).performClick();
        // A full pause, stop, restart and resume, as when the user comes back from the search
        // screen.
        controller.pause().stop().restart().start().resume();
        settle();
        // A scroll far past the four rows reaches the end of the list, which asks for page 2.
        templates.scrollBy(0, 5000);
        // Latest's page 2 (Wedding2, Escape) is appended after page 1
        idleUntil(() -> templates.getAdapter().getItemCount() == 6);
        assertEquals("Wedding2", name(templates, 4));
        settle(); // the end-of-list check that follows the append runs before the refresh

        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        pullToRefresh(refresh);
        // The refresh clears the list at once, before page 1 comes back.
        assertEquals(0, templates.getAdapter().getItemCount());
        idleUntil(() -> templates.getAdapter().getItemCount() > 0);
        assertEquals(4, templates.getAdapter().getItemCount());
        assertEquals("Birthday1", name(templates, 0));
    }

    @Test
    public void failedRequestsEndTheirWaitAndAreAskedForAgain() throws Exception {
        // Requests go to deadUrl, so the first load fails and no_data must show.
        apiAt(deadUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View fragment = activity.getSupportFragmentManager().getFragments().get(0).getView();
        idleUntil(() -> fragment.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        // The progress view, id progreee, must be hidden once the failure is shown.
        assertEquals(View.GONE, fragment.findViewById(R.id.progreee).getVisibility());

        // back online, a pull to refresh loads the first page, and the next page, asked for at its end, fails
        apiAt(server.url());
        pullToRefresh(activity.findViewById(R.id.refreshLayout));
        RecyclerView templates = activity.findViewById(R.id.all_videos);
        idleUntil(() -> templates.getAdapter() != null && templates.getAdapter().getItemCount() == 4);
        apiAt(deadUrl());
        Object latest = activity.getSupportFragmentManager().getFragments().get(0);
        // First wait for loading to turn true, meaning the next-page request is in flight, then
        // for it to fall back to false; waiting on false alone could pass before that request had
        // started.
        idleUntil(() -> ReflectionHelpers.getField(latest, "loading"));
        idleUntil(() -> !(boolean) ReflectionHelpers.getField(latest, "loading"));
        // it comes with the next scroll
        apiAt(server.url());
        // With the server live again, scrollToEnd triggers the next scroll, and page 2 takes the
        // count from 4 to 6.
        scrollToEnd(templates);
        idleUntil(() -> templates.getAdapter().getItemCount() == 6);
    }

    @Test
    public void withoutNetworkShowsTheAnimationAndNoList() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the fragment sees as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Thread.sleep(300);
        settle();
        View fragment = activity.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.VISIBLE, fragment.findViewById(R.id.animationView).getVisibility());
        // Offline, neither list is given an adapter.
        assertNull(((RecyclerView) fragment.findViewById(R.id.all_videos)).getAdapter());
        assertNull(((RecyclerView) fragment.findViewById(R.id.all_category)).getAdapter());
    }
}
