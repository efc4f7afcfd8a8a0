package com.dorledor.status_video;

import android.content.Intent;

import com.dorledor.status_video.india.activity.SearchActivity;
import com.dorledor.status_video.india.util.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AdConfigTest extends AppTestBase {

    @Test
    public void adConfigSetsTheAdSlotInterval() throws Exception {
        AppUtils.pageSize = 7;
        AppUtils.pageCount = 9;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("tag_search", "Love");
        Robolectric.buildActivity(SearchActivity.class, intent).setup();
        idleUntil(() -> AppUtils.pageSize == 2 && AppUtils.pageCount == 4);
    }
}
