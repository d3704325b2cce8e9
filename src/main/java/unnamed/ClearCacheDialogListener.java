/*
 * Confirm-dialog handler for clearing the cache: the positive button dismisses the dialog and then
 * recursively deletes the activity's cache directory.
 */
package unnamed;

import android.content.DialogInterface;

import com.garlevan.instasaver.ui.activity.SettingsActivity;

public final class ClearCacheDialogListener implements ConfirmDialogListener {
    public final ConfirmDialog dialogController;
    public final SettingsActivity activity;

    @Override
    public void onNegativeClick(DialogInterface dialog) {
        // The negative button only closes the dialog.
        this.dialogController.dismiss();
    }

    /**
     * Nothing is needed on dismiss, because each button dismisses the dialog itself.
     */
    @Override
    public void onDismiss(DialogInterface dialog) { }

    @Override
    public void onPositiveClick(DialogInterface dialog) {
        this.dialogController.dismiss();
        activity.getClass();
        // Any exception from the deletion is printed and swallowed, so the click never fails; the
        // dialog is already closed by then.
        try {
            activity.deleteRecursive(activity.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ClearCacheDialogListener(ConfirmDialog dialogController, SettingsActivity activity) {
        this.dialogController = dialogController;
        this.activity = activity;
    }
}
