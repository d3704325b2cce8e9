/*
 * Three yes-or-no checks for loading, deleting and saving.
 */
package unnamed;

public interface PermissionChecker {
    boolean canLoad();

    boolean canDelete();

    boolean canSave();
}
