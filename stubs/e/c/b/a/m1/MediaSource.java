// Stand-in for ExoPlayer 2.11's MediaSource (not named by the app): the common supertype of m1.p and m1.v; holds the Uri.
package e.c.b.a.m1;

import android.net.Uri;

public abstract class MediaSource {
    public final Uri uri;

    MediaSource(Uri uri) {
        this.uri = uri;
    }
}
