/*
 * Returns the value from the ValueSource that ValueSourceProvider.INSTANCE supplies, looked up
 * again on each get call.
 */
package unnamed;

import java.util.List;

public final class ValueProvider implements IntProvider {
    public static final IntProvider instance = new ValueProvider();

    @Override
    public final Object get() {
        List emptyList = EmptyLists.EMPTY_LIST;
        return ((ValueSource) ValueSourceProvider.INSTANCE.get()).get();
    }
}
