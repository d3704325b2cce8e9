package unnamed;

/**
 * A loaded page.
 */
public interface Page {
}
