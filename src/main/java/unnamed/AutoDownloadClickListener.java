package unnamed;

import android.view.View;

import com.garlevan.instasaver.ui.activity.AutoDownloadActivity;

public final class AutoDownloadClickListener implements View.OnClickListener {
    public final AutoDownloadActivity activity;

    @Override
    public final void onClick(View view) {
        // finish() runs inside the Action given to ClickDispatcher rather than directly in onClick.
        new ClickDispatcher(view).dispatch(new Action() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    public AutoDownloadClickListener(AutoDownloadActivity autoDownloadActivity) {
        this.activity = autoDownloadActivity;
    }
}
