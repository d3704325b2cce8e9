package unnamed;

/**
 * Measurement configuration.
 */
public interface Config {
}
