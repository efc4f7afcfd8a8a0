// Stand-in for LikeButton 0.2.3's LikeButton: a plain ImageView whose tap flips the liked state and tells the listener (no animation).
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    private boolean liked;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            setLiked(!liked);
            if (listener != null) {
                if (liked) {
                    listener.a(this);
                } else {
                    listener.b(this);
                }
            }
        });
    }

    public void setLiked(Boolean liked) {
        this.liked = liked;
        setSelected(liked);
    }

    public void setOnLikeListener(OnLikeListener listener) {
        this.listener = listener;
    }
}
