// Stand-in for the LikeButton library's OnLikeListener (com.like), which no registry here serves:
// told when the button turns on (liked) or off (unLiked).
package com.like;

public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
