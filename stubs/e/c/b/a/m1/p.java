// Stand-in for ExoPlayer 2.11's ExtractorMediaSource (obfuscated e.c.b.a.m1.p) and its Factory (p.b).
package e.c.b.a.m1;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.f0.g_2;

public class p extends MediaSource {

    p(Uri uri) {
        super(uri);
    }

    public static class b {
        private final g_2 dataSourceFactory;

        public b(g_2 dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public p a(Uri uri) {
            return new p(uri);
        }
    }
}
