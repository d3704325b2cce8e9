package unnamed;

/**
 * Thrown when a string to encode holds a surrogate without its pair.
 */
public class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
