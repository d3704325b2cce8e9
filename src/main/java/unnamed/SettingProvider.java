package unnamed;

import java.util.List;

public final class SettingProvider implements IntProvider {
    public static final IntProvider INSTANCE = new SettingProvider();

    @Override
    public final Object get() {
        // Reading the list makes sure ProviderRegistry is initialized.
        List providers = ProviderRegistry.providers;
        return ((ExpandableState) SettingHolder.INSTANCE.get()).isEnabled();
    }
}
