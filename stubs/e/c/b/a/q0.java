// Stand-in for ExoPlayer 2.11's Player$EventListener$-CC (obfuscated e.c.b.a.q0): the desugared default callbacks, all no-ops.
package e.c.b.a;

public final class q0 {
    public static void a(r0.a listener, boolean isPlaying) {
    }

    public static void d(r0.a listener, int playbackSuppressionReason) {
    }

    public static void f(r0.a listener, int reason) {
    }

    public static void h(r0.a listener) {
    }

    public static void i(r0.a listener, boolean shuffleModeEnabled) {
    }

    public static void j(r0.a listener, b1 timeline, int reason) {
    }

    public static void k(r0.a listener, b1 timeline, Object manifest, int reason) {
    }
}
