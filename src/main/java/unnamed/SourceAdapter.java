package unnamed;

/**
 * ValueSource that always gives the instance it was built with.
 */
public class SourceAdapter<T> implements ValueSource<T> {
    public final T instance;

    public SourceAdapter(T instance) {
        this.instance = instance;
    }

    @Override
    public T get() {
        return instance;
    }
}
