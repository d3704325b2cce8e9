package unnamed;

import java.util.List;

public final class FileCountProvider implements IntProvider {
    public static final IntProvider INSTANCE = new FileCountProvider();

    @Override
    public final Object get() {
        // Reading the list makes sure ProviderRegistry is initialized.
        List providers = ProviderRegistry.providers;
        return (int) FileCountConfigHolder.INSTANCE.get().getFileCount();
    }
}
