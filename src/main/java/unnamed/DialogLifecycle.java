package unnamed;

import android.content.DialogInterface;

public interface DialogLifecycle {
    void onShow(DialogInterface dialog);
    void onDismiss(DialogInterface dialog);
    void onCancel(DialogInterface parent);
}
