/*
 * Each get call fetches the ListSource held by ListRegistry.INSTANCE and returns its list, caching
 * nothing.
 */
package unnamed;

import java.util.List;

public final class ConfigListSupplier implements IntProvider {

    public static final IntProvider INSTANCE = new ConfigListSupplier();

    @Override
    public final Object get() {
        final List ignored = EmptyLists.EMPTY_LIST;
        final ListSource source = (ListSource) ListRegistry.INSTANCE.get();
        return source.getList();
    }
}
