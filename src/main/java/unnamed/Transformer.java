package unnamed;

/**
 * Turns one object into another.
 */
public interface Transformer {
    Object transform(Object o);
}
