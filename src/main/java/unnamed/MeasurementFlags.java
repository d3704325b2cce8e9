package unnamed;

public final class MeasurementFlags implements MeasurementConfig {
    /**
     * Set once in the static block and read on every call to getMaxBundlesPerIteration.
     */
    public static final Flag<Long> MAX_BUNDLES_PER_ITERATION;

    static {
        // Factory holding flag definitions for com.google.android.gms.measurement package
        FlagFactory factory = new FlagFactory(FlagUtil.getContentUri("com.google.android.gms.measurement"));

        // Registered with default 0; the returned flag is not kept
        factory.defineLong("measurement.id.max_bundles_per_iteration", 0L);

        // Default 2
        MAX_BUNDLES_PER_ITERATION = factory.defineLong("measurement.max_bundles_per_iteration", 2L);
    }

    @Override
    public final long getMaxBundlesPerIteration() {
        return MAX_BUNDLES_PER_ITERATION.get();
    }
}
