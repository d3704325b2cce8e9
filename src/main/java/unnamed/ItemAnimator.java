package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Animates RecyclerView items; l holds the holders whose animations run.
 */
public abstract class ItemAnimator {
    public List<RecyclerView.ViewHolder> l;

    /** Tells that the animation of holder finished. */
    public abstract void g(RecyclerView.ViewHolder holder);

    /** Tells that all animations finished, once none runs. */
    public abstract void q();

    /** The holder (b) an animation runs on. */
    public static class ItemHolderInfo {
        public RecyclerView.ViewHolder b;
    }
}
