package unnamed;

/**
 * One HTTP header.
 */
public final class Header {
    public String name;
    public String value;
}
