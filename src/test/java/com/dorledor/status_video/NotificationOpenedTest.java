/*
 * Calls s1.handleNotificationOpen with a launch URL and a JSON payload and inspects the activity
 * the application starts in reply. A catName opens SearchActivity for that category with "notify"
 * set, a web URL gives a view intent in a new task, a payload without catName opens MainActivity
 * with "notify" set, and no URL with no data starts nothing.
 */
package com.dorledor.status_video;

import android.content.Intent;
import android.widget.TextView;

import com.dorledor.status_video.india.activity.MainActivity;
import com.dorledor.status_video.india.activity.SearchActivity;
import com.onesignal.s1;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NotificationOpenedTest extends AppTestBase {

    /**
     * Clears earlier started intents first, so the returned intent, or null, belongs to this call
     * alone; a null data string is passed on as a null JSONObject.
     */
    private static Intent open(String url, String data) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.clearNextStartedActivities();
        s1.handleNotificationOpen(url, data == null ? null : new JSONObject(data));
        return app.getNextStartedActivity();
    }

    @Test
    public void categoryNotificationOpensItsSearch() throws Exception {
        Intent intent = open(null, "{\"catName\":\"Birthday\"}");
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        // The "notify" extra marks a launch from a notification; SearchActivityTest shows it
        // changes what back does.
        assertTrue(intent.getBooleanExtra("notify", false));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("Birthday", ((TextView) search.findViewById(R.id.searched_term)).getText().toString());
    }

    @Test
    public void routesByLaunchUrlAndData() throws Exception {
        Intent view = open("http://promo.example/sale", "{\"catName\":\"Love\"}");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://promo.example/sale", view.getDataString());
        // a web page: no text type, and a task of its own, as it starts from the application
        assertNull(view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // A launch URL of "promo" with a payload lacking catName starts MainActivity, not a view
        // intent.
        Intent main = open("promo", "{\"id\":\"7\"}");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("notify", false));

        // With neither a URL nor data, no activity is started.
        assertNull(open(null, null));
    }
}
