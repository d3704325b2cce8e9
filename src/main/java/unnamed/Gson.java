package unnamed;

/**
 * Converts values to and from JSON; its floating-point check is unsupported here.
 */
public abstract class Gson {
    public static void checkValidFloatingPoint(double value) {
        throw new UnsupportedOperationException();
    }
}
