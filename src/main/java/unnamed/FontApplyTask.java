package unnamed;

import android.view.View;

import com.garlevan.instagram.downloader.R;
import com.garlevan.instasaver.ui.activity.WelcomeActivity;

public final class FontApplyTask implements Runnable {
    public final WelcomeActivity activity;
    public final Binding binding;

    public FontApplyTask(WelcomeActivity activity, Binding binding) {
        this.activity = activity;
        this.binding = binding;
    }

    @Override
    public final void run() {
        // binding.value is cast to View, so it must hold a view by the time this task runs.
        FontLoader.applyFont(activity, (View) binding.value, R.font.hacen_tunisia_lt);
    }
}
