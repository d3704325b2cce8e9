package unnamed;

/**
 * Finds how to construct instances of a type.
 */
public interface ConstructorConstructor {
    <T> ObjectConstructor<T> get(TypeToken<T> typeToken);
}
