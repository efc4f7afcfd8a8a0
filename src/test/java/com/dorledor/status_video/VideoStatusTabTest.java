/*
 * Drives MainActivity under Robolectric against the test API and checks its video status tab: the
 * category row and the clip list with their taps, paging as the list scrolls, pull-to-refresh
 * starting over at page one, an empty or failing first load, and the no-network dialog. openTab
 * fills the activity and clips fields that later steps read, so a test that builds MainActivity
 * itself must look the list up again before using it. Each wait on asynchronous loading goes
 * through idleUntil with a condition on the views.
 */
package com.dorledor.status_video;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorledor.status_video.india.activity.MainActivity;
import com.dorledor.status_video.india.videostatus.CatVideoListActivity;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apistub.ApiStubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VideoStatusTabTest extends AppTestBase {
    private MainActivity activity;
    private RecyclerView clips;

    /**
     * Builds MainActivity through create, start and resume, then waits until the clip list has an
     * adapter, since the later size checks and taps read through it.
     */
    private void openTab() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        clips = activity.findViewById(R.id.recyclerview);
        idleUntil(() -> clips.getAdapter() != null);
    }

    @Test
    public void showsCategoriesAndClipsAndOpensThem() throws Exception {
        openTab();
        RecyclerView cats = activity.findViewById(R.id.recyclerViewCat);
        idleUntil(() -> cats.getAdapter() != null);
        // A RecyclerView makes its child views only in a layout pass, so without these two calls
        // getChildAt would return null.
        cats.measure(0, 0);
        cats.layout(0, 0, 1000, 300);
        assertEquals(2, cats.getAdapter().getItemCount());
        assertEquals("Love", ((TextView) cats.getChildAt(0).findViewById(R.id.cat_title)).getText().toString());
        // Tapping the second category, Sad, must start CatVideoListActivity with that name in the
        // catName extra.
        cats.getChildAt(1).performClick();
        Intent cat = shadowOf(activity).getNextStartedActivity();
        assertEquals(CatVideoListActivity.class.getName(), cat.getComponent().getClassName());
        assertEquals("Sad", cat.getStringExtra("catName"));

        assertEquals(List.of("Forever", "Heartbeat", "Alone"), tapClip(activity, clips, 1));
        // position % pageCount == pageSize (2 % 4) is an ad cell, not a clip
        assertNull(clips.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image));
    }

    @Test
    public void nextPageIsAppendedAndRefreshStartsAgainAtPageOne() throws Exception {
        openTab();
        // scrolling to the end of page 1 asks for page 2
        clips.scrollBy(0, 1000);
        // The titles checked next begin with page one's three, so page two was appended rather
        // than swapped in.
        idleUntil(() -> clips.getAdapter().getItemCount() == 6);
        List<String> all = List.of("Forever", "Heartbeat", "Alone", "Rain", "Tears", "Missing");
        assertEquals(all, tapClip(activity, clips, 5));

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swiperefresh);
        View spinner = ((View) swipe.getParent()).findViewById(R.id.progressBar);
        // the load that the end of the list asked for has answered
        idleUntil(() -> spinner.getVisibility() == View.INVISIBLE);
        // Kept to spot the refresh: the wait below compares by identity, so it ends once the list
        // gets a new adapter object.
        RecyclerView.Adapter<?> before = clips.getAdapter();
        pullToRefresh(swipe);
        idleUntil(() -> clips.getAdapter() != before);
        // Only page one's three titles remain, so the refresh dropped the appended page and began
        // again at page one.
        assertEquals(all.subList(0, 3), tapClip(activity, clips, 1));
    }

    @Test
    public void anEmptyOrFailedFirstPageEndsTheWaitAndRefreshLoadsIt() throws Exception {
        // The lambda replaces the clips array of this extra server's data with an empty one, so
        // its first page answers with an empty list.
        ApiStubServer noClips = startApi(data -> data.add("clips", new JsonArray()));
        try {
            apiAt(noClips.url());
            openTab();
            // The main spinner is gone although no clip came back, so an empty page still ends the
            // wait.
            assertEquals(View.GONE, activity.findViewById(R.id.progressBarMain).getVisibility());
        } finally {
            noClips.stop();
        }

        // the server answers an error status
        apiAt(server.url() + "down/");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> activity.findViewById(R.id.progressBarMain).getVisibility() == View.GONE);
        assertTrue(ShadowToast.showedToast("Something went wrong"));
        apiAt(server.url());
        pullToRefresh(activity.findViewById(R.id.swiperefresh));
        // The field still holds the list of the first activity built in this test, so it is looked
        // up again.
        clips = activity.findViewById(R.id.recyclerview);
        idleUntil(() -> clips.getAdapter() != null);
        assertEquals(List.of("Forever", "Heartbeat", "Alone"), tapClip(activity, clips, 0));
    }

    @Test
    public void noNetworkAsksToTryAgainOrLater() throws Exception {
        // getActiveNetworkInfo now returns null, so MainActivity sees no connection and shows its
        // error dialog.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int which : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Internet Connection Error", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
            while (shadowOf(activity).getNextStartedActivity() != null) ; // the permission request
            dialog.getButton(which).performClick();
            // Either button finishes the activity; only Try Again then starts MainActivity anew,
            // while Later starts nothing.
            idleUntil(activity::isFinishing);
            Intent restart = shadowOf(activity).getNextStartedActivity();
            if (which == AlertDialog.BUTTON_POSITIVE) {
                assertEquals("Try Again", dialog.getButton(which).getText().toString());
                assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
            } else {
                assertEquals("Later", dialog.getButton(which).getText().toString());
                assertNull(restart);
            }
        }
    }
}
