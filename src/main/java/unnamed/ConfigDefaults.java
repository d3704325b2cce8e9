package unnamed;

/**
 * Default configuration values.
 */
public interface ConfigDefaults {
    Object getDefaults();
}
