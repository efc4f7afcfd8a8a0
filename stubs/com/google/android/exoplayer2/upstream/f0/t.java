// Stand-in for ExoPlayer 2.11's LeastRecentlyUsedCacheEvictor (obfuscated upstream.f0.t): holds its byte limit.
package com.google.android.exoplayer2.upstream.f0;

public class t {
    private final long maxBytes;

    public t(long maxBytes) {
        this.maxBytes = maxBytes;
    }
}
