/*
 * Casts its input to GeneratedMessageLite and returns the result of dynamicMethod with 4 and two
 * nulls.
 */
package unnamed;

public final class ObjectTransformer implements Transformer {
    @Override
    public final Object transform(Object o) {
        return ((GeneratedMessageLite) o).dynamicMethod(4, null, null);
    }
}
