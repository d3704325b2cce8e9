/*
 * Answers permission checks from two boolean flags that the static initializer builds from one
 * FlagFactory on a content URI. canLoad is fixed at true, canSave follows the manual screen view
 * logging flag and canDelete follows the automatic reporting flag, each read again on every call.
 */
package unnamed;

public final class ScreenViewFlags implements PermissionChecker {

    public static final Flag<Boolean> manualScreenViewLogging;
    public static final Flag<Boolean> disableAutomaticReporting;

    static {
        FlagFactory factory = new FlagFactory(FlagUtil.getContentUri("com.google.android.gms.measurement"));
        // both flags default to true
        manualScreenViewLogging = factory.createFlag("measurement.sdk.screen.manual_screen_view_logging", true);
        disableAutomaticReporting = factory.createFlag("measurement.sdk.screen.disabling_automatic_reporting", true);
    }

    @Override
    public final boolean canLoad() {
        return true;
    }

    @Override
    public final boolean canSave() {
        return manualScreenViewLogging.get().booleanValue();
    }

    @Override
    public final boolean canDelete() {
        return disableAutomaticReporting.get().booleanValue();
    }
}
