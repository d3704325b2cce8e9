package unnamed;

/**
 * A message field kept as bytes until its value is asked for.
 */
public interface LazyField {
    Object getValue();
}
