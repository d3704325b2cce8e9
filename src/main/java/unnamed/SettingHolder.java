package unnamed;

/**
 * Shared provider of the ExpandableState; unset until one is supplied.
 */
public final class SettingHolder {
    public static Provider<ExpandableState> INSTANCE;
}
