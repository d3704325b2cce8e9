/*
 * Cancellation listener that stops any animation running on one view when its CancellationSignal
 * is cancelled; only the view is stored.
 */
package unnamed;

import android.view.View;

import androidx.core.os.CancellationSignal;

public class AnimationClearer implements CancellationSignal.OnCancelListener {
    public final View view;

    public AnimationClearer(AnimationController controller, View view) {
        this.view = view;
    }

    @Override
    public void onCancel() {
        view.clearAnimation();
    }
}
