package unnamed;

/**
 * Module that FeatureConfigSingleton wraps.
 */
public class FeatureConfigFactory {
}
