// Stand-in for LikeButton 0.2.3's OnLikeListener: a = liked, b = unLiked.
package com.like;

public interface OnLikeListener {
    void a(LikeButton likeButton);

    void b(LikeButton likeButton);
}
