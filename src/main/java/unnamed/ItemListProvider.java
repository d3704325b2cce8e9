/*
 * Returns the items from the store that ConfigStoreProvider.INSTANCE supplies, looked up again on
 * each get call.
 */
package unnamed;

import java.util.List;

public final class ItemListProvider implements IntProvider {
    public static final IntProvider INSTANCE = new ItemListProvider();

    @Override
    public final Object get() {
        List emptyList = EmptyLists.EMPTY_LIST;
        return ConfigStoreProvider.INSTANCE.get().getItems();
    }
}
