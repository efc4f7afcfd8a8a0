// Stand-in for ExoPlayer 2.11's DefaultRenderersFactory (obfuscated e.c.b.a.z): holds its context.
package e.c.b.a;

import android.content.Context;

public class z {
    private final Context context;

    public z(Context context) {
        this.context = context;
    }
}
