package unnamed;

/**
 * A type, kept with its raw class.
 */
public class TypeToken<T> {
    public final Class<? super T> rawType;

    public TypeToken(Class<? super T> rawType) {
        this.rawType = rawType;
    }
}
