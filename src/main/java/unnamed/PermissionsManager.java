package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks an activity's user for runtime permissions under request code 1101, whose result reaches
 * the activity's onRequestPermissionsResult.
 */
public final class PermissionsManager<T> {
    public static final int REQUEST_CODE = 1101;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionsManager(Activity activity) {
        this.activity = activity;
    }

    public static <T> PermissionsManager<T> getInstance(Activity activity) {
        return new PermissionsManager<>(activity);
    }

    /** Remembers the permissions and requests those not granted yet, if any. */
    public void request(List<PermissionEntry> entries) {
        permissions.clear();
        for (PermissionEntry entry : entries) {
            permissions.add(entry.permission);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) missing.add(permission);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Whether every permission of the last request is granted. */
    public boolean hasPermissions() {
        for (String permission : permissions) {
            if (!isGranted(permission)) return false;
        }
        return true;
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
