package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the exit sheet, staying in the app.
 */
public final class ExitDialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public ExitDialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
