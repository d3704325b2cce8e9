package unnamed;

import android.view.View;

/**
 * Follows a view's rotation; lastRotation is the last value seen.
 */
public abstract class RotationTracker {
    public View view;
    public float lastRotation;

    public abstract void onRotationChanged();
}
