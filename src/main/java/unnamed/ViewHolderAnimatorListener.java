package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
    public final ViewPropertyAnimator animator;
    public final ItemAnimator adapter;
    public final ItemAnimator.ItemHolderInfo holder;
    public final View view;

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detach first, so the animator does not call this listener again when it is reused for
        // another animation.
        this.animator.setListener(null);
        // Restore alpha and translation to rest values, so a recycled view does not keep the
        // animation's offsets.
        this.view.setAlpha((float) 1.0f);
        this.view.setTranslationX((float) 0.0f);
        this.view.setTranslationY((float) 0.0f);
        adapter.dispatchAnimationFinished(holder.oldHolder);
        adapter.changeAnimations.remove(holder.oldHolder);
        adapter.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        ItemAnimator equal = adapter;
        RecyclerView.ViewHolder it = holder.oldHolder;
    }

    public ViewHolderAnimatorListener(ItemAnimator adapter, ItemAnimator.ItemHolderInfo smthn, ViewPropertyAnimator animator, View view) {
        super();
        this.adapter = adapter;
        this.holder = smthn;
        this.animator = animator;
        this.view = view;
    }
}
