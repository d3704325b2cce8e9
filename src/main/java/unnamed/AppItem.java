package unnamed;

/**
 * One app of the apps server's list.
 */
public final class AppItem {
    public String name;
    public String developer;
    public String price;
    public long installs;
    public float rating;
    /** URL of the icon. */
    public String icon;
    /** Text of the call-to-action button. */
    public String cta;
    public String packageName;
}
