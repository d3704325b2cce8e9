/*
 * Wraps one AlertDialog that build() assembles from the fields set before it. build reads title,
 * message, view, button texts and cancelable once, so setters called afterwards only take effect
 * after another build. The listener is different: each button's handler looks it up when clicked.
 * show builds on first use, and dismiss acts only once a dialog exists.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A yes/no dialog with a title and a message or a custom view. The positive button calls the
 * listener's onPositiveClick and the negative one its onNegativeClick; either closes the dialog.
 */
public final class ConfirmDialog {
    private final Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private ConfirmDialogListener listener;
    private View customView;
    /**
     * Read only in build; left false, the back key and outside touches do not close the dialog.
     */
    public boolean cancelable;
    /**
     * Null until build runs, so dismiss before the first build or show does nothing.
     */
    private AlertDialog dialog;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public String getNegativeText() {
        return negativeText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public ConfirmDialogListener getListener() {
        return listener;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public View getCustomView() {
        return customView;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public ConfirmDialog build() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setCancelable(cancelable);
        // A custom view wins: when one is set, the message is not shown.
        if (customView != null) builder.setView(customView);
        else builder.setMessage(message);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, (d, which) -> {
                // The listener field is read at click time, so one set after build is still
                // called; with no listener, the button still closes the dialog.
                if (listener != null) listener.onPositiveClick(d);
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, (d, which) -> {
                if (listener != null) listener.onNegativeClick(d);
            });
        }
        dialog = builder.create();
        return this;
    }

    public void show() {
        // Only the first show builds; later calls reuse the same dialog, so changed fields appear
        // only after an explicit build.
        if (dialog == null) build();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
