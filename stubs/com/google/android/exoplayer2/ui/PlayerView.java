// Stand-in for ExoPlayer 2.11's PlayerView: an empty FrameLayout that holds its player and resize mode; no video surface or controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import e.c.b.a.a1;

public class PlayerView extends FrameLayout {
    private a1 player;
    private int resizeMode;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stored; ExoPlayer's PlayerView also shows the player's video.
     */
    public void setPlayer(a1 player) {
        this.player = player;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void v() {
    }
}
