package unnamed;

/**
 * Gives one configured flag.
 */
public interface Configurations {
    boolean readFlag();
}
