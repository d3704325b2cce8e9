/*
 * Turns the confirm dialog's button events into ConfirmCallback calls and cancels the dialog
 * between them. When the callback is null, the buttons only cancel the dialog.
 */
package unnamed;

import android.content.DialogInterface;

public final class DeleteConfirmListener implements ConfirmDialogListener {

    /**
     * May be null, and every call on it is guarded.
     */
    public final ConfirmCallback callback;

    public DeleteConfirmListener(ConfirmCallback callback) {
        this.callback = callback;
    }

    /**
     * With a callback set, onCancel runs before the dialog is cancelled and onClosed after it.
     */
    @Override
    public void onNegativeClick(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onCancel();
        }

        dialog.cancel();
        if (this.callback != null) {
            this.callback.onClosed();
        }

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Reports onConfirmed, cancels the dialog, then reports onClosed.
     */
    @Override
    public void onPositiveClick(DialogInterface dialog) {
        if (this.callback != null) {
            this.callback.onConfirmed();
        }

        dialog.cancel();
        if (this.callback != null) {
            this.callback.onClosed();
        }

    }
}
