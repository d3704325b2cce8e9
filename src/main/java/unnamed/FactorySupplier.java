/*
 * Statically created provider whose get() fetches the Configurations object from
 * ConfigurationsSingleton.INSTANCE on each call and returns its readFlag() result.
 */
package unnamed;

import java.util.List;

public final class FactorySupplier implements IntProvider {

    public static final IntProvider instance;

    static {
        instance = new FactorySupplier();
    }

    @Override
    public final Object get() {
        List list = EmptyLists.EMPTY_LIST;
        return ((Configurations) ConfigurationsSingleton.INSTANCE.get()).readFlag();
    }
}
