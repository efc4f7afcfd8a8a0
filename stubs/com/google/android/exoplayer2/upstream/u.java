// Stand-in for ExoPlayer 2.11's DefaultHttpDataSourceFactory (obfuscated upstream.u): holds its user agent.
package com.google.android.exoplayer2.upstream;

public class u {
    private final String userAgent;

    public u(String userAgent) {
        this.userAgent = userAgent;
    }
}
