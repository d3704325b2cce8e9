/*
 * Each get call fetches the ConfigDefaults held by ConfigDefaultsSingleton.INSTANCE and returns
 * its defaults, caching nothing between calls.
 */
package unnamed;

import java.util.List;

public final class ConfigValueSupplier implements IntProvider {

    public static final IntProvider INSTANCE = new ConfigValueSupplier();

    @Override
    public final Object get() {
        final List ignored = EmptyLists.EMPTY_LIST;
        final ConfigDefaults defaults = (ConfigDefaults) ConfigDefaultsSingleton.INSTANCE.get();
        return defaults.getDefaults();
    }
}
