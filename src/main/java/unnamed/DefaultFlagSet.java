package unnamed;

/**
 * Module that ConfigProvider2 wraps.
 */
public class DefaultFlagSet {
}
