// Stand-in for ExoPlayer 2.11's CacheDataSourceFactory (obfuscated upstream.f0.g_2): holds its cache and upstream factory.
package com.google.android.exoplayer2.upstream.f0;

public class g_2 {
    private final u cache;
    private final Object upstreamFactory;

    public g_2(u cache, com.google.android.exoplayer2.upstream.s upstreamFactory) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }

    public g_2(u cache, com.google.android.exoplayer2.upstream.u upstreamFactory, int flags) {
        this.cache = cache;
        this.upstreamFactory = upstreamFactory;
    }
}
