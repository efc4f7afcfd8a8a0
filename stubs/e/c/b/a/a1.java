// Stand-in for ExoPlayer 2.11's SimpleExoPlayer (obfuscated e.c.b.a.a1): a renderer is not rebuilt; it keeps the player state and reports it; a source it cannot reach is a player error.
package e.c.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import e.c.b.a.m1.MediaSource;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a1 {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<r0.a> listeners = new CopyOnWriteArrayList<>();
    private boolean playWhenReady;
    private int playbackState = 1;
    private int repeatMode;
    private long positionMs;

    a1() {
    }

    public void S(MediaSource mediaSource) {
        z0(mediaSource, true, true);
    }

    /**
     * In this stub, prepare opens the URL once and moves to ready (3) or raises a player error;
     * nothing is decoded or played, whereas ExoPlayer loads and renders the stream.
     */
    public void z0(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            positionMs = 0;
        }
        playbackState = 2;
        report(2);
        // the media is only fetched to learn whether it can be reached, as the first read of a real player would
        new Thread(() -> {
            try {
                URLConnection connection = new URL(mediaSource.uri.toString()).openConnection();
                connection.getInputStream().close();
                report(3);
            } catch (IOException e) {
                final a0 error = new a0("Unable to connect to " + mediaSource.uri, e);
                mainHandler.post(() -> {
                    playbackState = 1;
                    for (r0.a listener : listeners) {
                        listener.j(error);
                    }
                });
            }
        }).start();
    }

    private void report(final int state) {
        mainHandler.post(() -> {
            playbackState = state;
            for (r0.a listener : listeners) {
                listener.y(playWhenReady, state);
            }
        });
    }

    public int T() {
        return playbackState;
    }

    public boolean Y() {
        return playWhenReady;
    }

    /**
     * Unlike ExoPlayer, changing playWhenReady here starts no playback and notifies no listener.
     */
    public void g0(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    public void X(int windowIndex, long positionMs) {
        this.positionMs = positionMs;
    }

    public void m0(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void c0(r0.a listener) {
        listeners.add(listener);
    }

    public void e0(r0.a listener) {
        listeners.remove(listener);
    }

    public void A0() {
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = 1;
    }

    public static class b {
        public b(Context context) {
        }

        public a1 a() {
            return new a1();
        }
    }
}
