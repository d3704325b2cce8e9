package unnamed;

/**
 * Module that ConfigProvider and ConfigSupplier3 wrap; it is the Config.
 */
public class ConfigModule implements Config {
}
