package unnamed;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionEntry implements Serializable {

    /**
     * label and text must be non-null but are not stored; only permissions is kept.
     */
    public PermissionEntry(String label, String text, int adminLevel, String permissions) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        this.permissions = permissions;
    }

    public String permissions;

    /**
     * Leaves permissions null.
     */
    public PermissionEntry() {
    }
}
