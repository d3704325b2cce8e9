/*
 * Runnable that applies the hacen_tunisia_lt font resource to the view held in a binding, for the
 * given WelcomeActivity.
 */
package unnamed;

import android.view.View;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.WelcomeActivity;

public final class FontApplyTask implements Runnable {
    public final WelcomeActivity activity;
    public final Binding<View> binding;

    public FontApplyTask(WelcomeActivity activity, Binding<View> binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void run() {
        // binding.value is read when the task runs, not when it is built, so a view assigned to
        // the binding later is still used.
        FontLoader.applyFont(activity, binding.value, R.font.hacen_tunisia_lt);
    }
}
