package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Animates RecyclerView items; changeAnimations holds the holders whose change animations run.
 */
public abstract class ItemAnimator {
    public List<RecyclerView.ViewHolder> changeAnimations;

    /** Tells that the animation of holder finished. */
    public abstract void dispatchAnimationFinished(RecyclerView.ViewHolder holder);

    /** Tells that all animations finished, once none runs. */
    public abstract void dispatchFinishedWhenDone();

    /** The holder an animation runs on. */
    public static class ItemHolderInfo {
        public RecyclerView.ViewHolder oldHolder;
    }
}
