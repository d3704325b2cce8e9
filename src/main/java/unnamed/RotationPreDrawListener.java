/*
 * Pre-draw hook that compares the tracked view's rotation with the last stored value, saves the
 * new value and calls onRotationChanged only when they differ.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    @NonNull
    public final RotationTracker owner;

    public RotationPreDrawListener(@NonNull RotationTracker owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw()
    {
        RotationTracker rotationTracker = owner;
        float newRotation = rotationTracker.view.getRotation();
        if (rotationTracker.lastRotation != newRotation) {
            rotationTracker.lastRotation = newRotation;
            rotationTracker.onRotationChanged();
        }

        // Returning true lets the current draw proceed whether or not the rotation changed.
        return true;
    }
}
