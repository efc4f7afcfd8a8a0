/*
 * Checks that the PreferenceStore held in PrefsHelper.preferenceStore returns false for a key
 * never written and returns true once putBoolean has stored true under it.
 */
package com.dorledor.status_video;

import com.dorledor.status_video.india.activity.PreferenceStore;
import com.dorledor.status_video.india.util.PrefsHelper;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PreferenceStoreTest extends AppTestBase {

    @Test
    public void booleanSettingIsReadBackAndDefaultsToFalse() {
        PreferenceStore store = PrefsHelper.preferenceStore;
        assertFalse(store.getBoolean("autoplay"));
        store.putBoolean("autoplay", true);
        assertTrue(store.getBoolean("autoplay"));
    }
}
