package unnamed;

/**
 * Gives one flag.
 */
public interface ZiConfig {
    boolean readFlag();
}
