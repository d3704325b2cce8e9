package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * A button's click listener that closes the dialog it sits in.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
