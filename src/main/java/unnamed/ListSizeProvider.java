package unnamed;

import java.util.List;

public final class ListSizeProvider implements IntProvider {
    public static final IntProvider INSTANCE = new ListSizeProvider();

    @Override
    public final Object get() {
        // Reading the list makes sure ProviderRegistry is initialized.
        List providers = ProviderRegistry.providers;
        return ListStoreSupplier.INSTANCE.get().getSize();
    }
}
