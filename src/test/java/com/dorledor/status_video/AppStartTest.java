/*
 * Checks MyApplication's start-up: that it creates the media cache, the prefs store and the
 * Firebase app, and that onCreate deletes cacheDir/media.bin only when the file is larger than 20
 * MB.
 */
package com.dorledor.status_video;

import com.dorledor.status_video.india.MyApplication;
import com.dorledor.status_video.india.util.PrefsHelper;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.*;

public class AppStartTest extends AppTestBase {

    @Test
    public void startMakesTheMediaCacheAndThePrefs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertNotNull(MyApplication.cache);
        assertNotNull(PrefsHelper.preferenceStore);
        assertNotNull(FirebaseApp.getInstance());
    }

    @Test
    public void mediaCacheIsClearedOnlyWhenOver20Mb() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        File media = new File(app.getCacheDir(), "media.bin");
        try (RandomAccessFile f = new RandomAccessFile(media, "rw")) {
            // Exactly 20 MB, 20971520 bytes, the boundary at which the file must survive.
            f.setLength(20 * 1024 * 1024);
        }
        // The cache is nulled before each onCreate, so start-up runs again as in a fresh process.
        MyApplication.cache = null;
        app.onCreate();
        assertTrue(media.exists());

        try (RandomAccessFile f = new RandomAccessFile(media, "rw")) {
            // One byte more, 20971521, and onCreate removes the file.
            f.setLength(20 * 1024 * 1024 + 1);
        }
        MyApplication.cache = null;
        app.onCreate();
        assertFalse(media.exists());
    }
}
