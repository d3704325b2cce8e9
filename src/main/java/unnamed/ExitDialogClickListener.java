package unnamed;

import android.app.Dialog;
import android.view.View;

import com.garlevan.instasaver.ui.activity.MainActivity;

/**
 * The exit sheet's rows: 0 closes the sheet and opens the app's store page to rate it (the store
 * app, else the web page); 1 closes the sheet and leaves the app.
 */
public final class ExitDialogClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;
    public final Dialog dialog;

    public ExitDialogClickListener(int action, MainActivity activity, Dialog dialog) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (action == 0) {
            new MoreAppClickListener(activity).onAppSelected(activity.getPackageName());
        } else {
            activity.finishAffinity();
        }
    }
}
