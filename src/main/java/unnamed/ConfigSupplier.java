/*
 * Each get call fetches the SettingsSource held by SettingsRegistry.INSTANCE and returns its
 * settings, caching nothing.
 */
package unnamed;

import java.util.List;

public final class ConfigSupplier implements IntProvider {

    public static final IntProvider INSTANCE = new ConfigSupplier();

    @Override
    public final Object get() {
        final List ignored = EmptyLists.EMPTY_LIST;
        final SettingsSource source = (SettingsSource) SettingsRegistry.INSTANCE.get();
        return source.getSettings();
    }
}
