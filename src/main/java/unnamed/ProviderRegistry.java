package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The registered flag providers.
 */
public final class ProviderRegistry {
    public static final List<IntProvider> providers = new ArrayList<>();
}
