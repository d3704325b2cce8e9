package unnamed;

/**
 * Path segments on the apps server: the list of apps, and the apps recommended on leaving.
 */
public final class PermissionConstants {
    public static final String[] PERMISSIONS = {"apps"};
    public static final String[] RECOMMENDED_PERMISSIONS = {"apps", "recommended"};
}
