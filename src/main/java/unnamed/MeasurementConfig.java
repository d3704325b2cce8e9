package unnamed;

/**
 * Measurement upload limits.
 */
public interface MeasurementConfig {
    long getMaxBundlesPerIteration();
}
