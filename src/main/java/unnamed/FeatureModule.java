package unnamed;

/**
 * Module that FeatureFlagHolder wraps.
 */
public class FeatureModule {
}
