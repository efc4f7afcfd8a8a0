// Stand-in for ExoPlayer 2.11's DefaultDataSourceFactory (obfuscated upstream.s): holds what it is given.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class s {
    private final Context context;
    private final String userAgent;

    public s(Context context, String userAgent) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
