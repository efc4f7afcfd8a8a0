// Stand-in for ExoPlayer 2.11's ExoPlayerFactory (obfuscated e.c.b.a.b0).
package e.c.b.a;

import android.content.Context;

public class b0 {
    public static a1 a(Context context, z renderersFactory, e.c.b.a.o1.c_2 trackSelector) {
        return new a1();
    }
}
