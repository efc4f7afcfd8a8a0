// Stand-in for ExoPlayer 2.11's ExoPlaybackException (obfuscated e.c.b.a.a0).
package e.c.b.a;

public class a0 extends Exception {
    public a0(String message, Throwable cause) {
        super(message, cause);
    }
}
