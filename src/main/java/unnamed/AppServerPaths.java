package unnamed;

/**
 * Path segments on the apps server: the list of apps, and the apps recommended on leaving.
 */
public final class AppServerPaths {
    public static final String[] APPS = {"apps"};
    public static final String[] RECOMMENDED_APPS = {"apps", "recommended"};
}
