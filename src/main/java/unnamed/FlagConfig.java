package unnamed;

/**
 * Gives one flag.
 */
public interface FlagConfig {
    boolean readFlag();
}
