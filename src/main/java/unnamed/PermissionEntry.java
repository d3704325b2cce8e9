package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionEntry implements Serializable {

    /**
     * label and text must be non-null but are not stored; only permission is kept.
     */
    public PermissionEntry(String label, String text, int adminLevel, String permission) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(permission, "permission");
        this.permission = permission;
    }

    public String permission;

    /**
     * Leaves permission null.
     */
    public PermissionEntry() {
    }
}
