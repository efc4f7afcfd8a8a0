// Stand-in for ExoPlayer 2.11's Player (obfuscated e.c.b.a.r0) with its 13-callback EventListener (r0.a).
package e.c.b.a;

import e.c.b.a.m1.c0;
import e.c.b.a.o1.h_2;

/**
 * Declares no methods here, unlike the library's Player with its playback controls.
 */
public interface r0 {

    interface a {
        void B(b1 timeline, Object manifest, int reason);

        void J(c0 trackGroups, h_2 trackSelections);

        void K0(int repeatMode);

        void P(boolean isPlaying);

        void c(o0 playbackParameters);

        void d(int playbackSuppressionReason);

        void e(boolean isLoading);

        void g(int reason);

        void j(a0 error);

        void l();

        void n(b1 timeline, int reason);

        void u(boolean shuffleModeEnabled);

        void y(boolean playWhenReady, int playbackState);
    }
}
