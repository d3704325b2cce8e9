package unnamed;

/**
 * Module that ConfigDefaultsSingleton wraps.
 */
public class ConfigDefaultsFactory {
}
