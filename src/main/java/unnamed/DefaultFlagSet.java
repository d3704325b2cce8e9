package unnamed;

/**
 * Module that FlagSetProvider wraps.
 */
public class DefaultFlagSet {
}
