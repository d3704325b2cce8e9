/*
 * Receives ConfirmDialog button clicks; ConfirmDialog itself calls only the two click methods.
 */
package unnamed;

import android.content.DialogInterface;

public interface ConfirmDialogListener {
    void onNegativeClick(DialogInterface dialog);
    void onDismiss(DialogInterface dialog);
    void onPositiveClick(DialogInterface dialog);
}
