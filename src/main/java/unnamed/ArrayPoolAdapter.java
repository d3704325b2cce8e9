package unnamed;

/**
 * Creates and measures the arrays of one kind kept in an array pool.
 */
public interface ArrayPoolAdapter<T> {
    int getLength(Object array);

    Object newArray(int length);

    String getTag();

    int getElementSize();
}
