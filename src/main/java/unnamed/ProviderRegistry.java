package unnamed;

import java.util.List;

/**
 * The registered flag providers.
 */
public final class ProviderRegistry {
    public static List<IntProvider> providers;
}
