// Stand-in for the Facebook Audience Network SDK's BuildConfig, read by AlbumAdapter: not a debug build.
package com.facebook.ads;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
