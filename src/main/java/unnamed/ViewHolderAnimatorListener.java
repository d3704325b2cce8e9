/*
 * Finishes a view holder's change animation. When the property animation ends, the listener
 * detaches itself, resets the view's alpha and translation, and tells the item animator that the
 * old holder is done. onAnimationStart has no effect.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final ItemAnimator itemAnimator;
    public final ItemAnimator.ItemHolderInfo holder;
    public final View view;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaching first keeps this listener from firing again if the same ViewPropertyAnimator
        // runs another animation on the view.
        this.animator.setListener(null);
        // Restores full opacity and zero offsets so the view does not keep its animated state
        // after the change ends.
        this.view.setAlpha((float) 1.0f);
        this.view.setTranslationX((float) 0.0f);
        this.view.setTranslationY((float) 0.0f);
        itemAnimator.dispatchAnimationFinished(holder.oldHolder);
        // The holder is removed from changeAnimations before the completion check, so that check
        // no longer counts it as running.
        itemAnimator.changeAnimations.remove(holder.oldHolder);
        itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ItemAnimator equal = itemAnimator;
        RecyclerView.ViewHolder it = holder.oldHolder;
    }

    public ViewHolderAnimatorListener(ItemAnimator itemAnimator, ItemAnimator.ItemHolderInfo holder, ViewPropertyAnimator animator, View view) {
        super();
        this.itemAnimator = itemAnimator;
        this.holder = holder;
        this.animator = animator;
        this.view = view;
    }
}
