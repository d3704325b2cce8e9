package unnamed;

import android.view.View;

import com.garlevan.instasaver.ui.activity.AutoDownloadActivity;

public final class AutoDownloadClickListener implements View.OnClickListener {
    public final AutoDownloadActivity activity;

    @Override
    public final void onClick(View view) {
        final AutoDownloadActivity autoDownloadActivity = this.activity;
        // The activity is captured first, and finish() runs inside the Action given to
        // ClickDispatcher rather than directly in onClick.
        new ClickDispatcher(view).dispatch(new Action() {
            @Override
            public void run() {
                autoDownloadActivity.finish();
            }
        });
    }

    public AutoDownloadClickListener(AutoDownloadActivity autoDownloadActivity) {
        this.activity = autoDownloadActivity;
    }
}
