package unnamed;

/**
 * Module that ConfigProvider and StatusSourceProvider wrap; it is the Config.
 */
public class ConfigModule implements Config {
}
