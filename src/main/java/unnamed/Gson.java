package unnamed;

/**
 * Converts values to and from JSON through its type adapters.
 */
public abstract class Gson {
    /** The adapter for type that the factories after skipPast give. */
    public abstract <T> TypeAdapter<T> getDelegateAdapter(TypeAdapterFactory skipPast, TypeToken<T> type);

    /** JSON has no NaN or infinity. */
    public static void checkValidFloatingPoint(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " is not a valid double value as per JSON specification.");
        }
    }
}
