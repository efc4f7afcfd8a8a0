// Stand-in for ExoPlayer 2.11's SimpleCache (obfuscated upstream.f0.u): nothing is cached; f() measures its folder.
package com.google.android.exoplayer2.upstream.f0;

import java.io.File;

public class u {
    private final File cacheDir;
    private final t evictor;

    /**
     * ExoPlayer's SimpleCache locks its folder against other instances; this stub does not.
     */
    public u(File cacheDir, t evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }

    public u(File cacheDir, t evictor, e.c.b.a.g1.c_2 databaseProvider) {
        this(cacheDir, evictor);
    }

    public long f() {
        return size(cacheDir);
    }

    private static long size(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }
}
