// Stand-in for ExoPlayer 2.11's ExoDatabaseProvider (obfuscated e.c.b.a.g1.c_2): holds its context.
package e.c.b.a.g1;

import android.content.Context;

public class c_2 {
    private final Context context;

    /**
     * This is no SQLiteOpenHelper, unlike ExoPlayer's provider, so it opens no database.
     */
    public c_2(Context context) {
        this.context = context;
    }
}
