package unnamed;

/**
 * Configuration of one feature.
 */
public interface FeatureConfig {
    boolean isEnabled();
}
