// Stand-in for ExoPlayer 2.11's ProgressiveMediaSource (obfuscated e.c.b.a.m1.v) and its Factory (v.a).
package e.c.b.a.m1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.f0.g_2;

public class v extends MediaSource {

    v(Uri uri) {
        super(uri);
    }

    public static class a {
        private final g_2 dataSourceFactory;

        public a(g_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public v a(Uri uri) {
            return new v(uri);
        }
    }
}
