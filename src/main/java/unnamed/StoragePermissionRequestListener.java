package unnamed;

import android.Manifest;
import android.content.DialogInterface;

import com.garlevan.instasaver.ui.activity.MainActivity;

/**
 * The storage rationale's OK: asks for the storage permission again, under request code 1101.
 */
public final class StoragePermissionRequestListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public StoragePermissionRequestListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PermissionsManager.REQUEST_CODE);
    }
}
