/*
 * Keeps an AnimatorTracker's list of running animators in step with animation events. Each
 * animator is added to the owner's currentAnimators when it starts; when it ends, it is dropped
 * from that list and from the shared animator map.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorCleanupListener extends AnimatorListenerAdapter {
    public final SimpleMap animators;
    public final AnimatorTracker owner;

    public AnimatorCleanupListener(AnimatorTracker tracker, SimpleMap animatorMap) {
        this.owner = tracker;
        this.animators = animatorMap;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animators.remove(animator);
        this.owner.currentAnimators.remove(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.owner.currentAnimators.add(animator);
    }
}
