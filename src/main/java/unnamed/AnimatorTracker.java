package unnamed;

import android.animation.Animator;

import java.util.ArrayList;

/**
 * Keeps the animators that are running.
 */
public class AnimatorTracker {
    public ArrayList<Animator> currentAnimators;
}
