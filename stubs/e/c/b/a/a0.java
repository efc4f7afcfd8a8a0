// Stand-in for ExoPlayer 2.11's ExoPlaybackException (obfuscated e.c.b.a.a0).
package e.c.b.a;

public class a0 extends Exception {
}
