package unnamed;

import java.util.Map;

/**
 * The memory cache key of the image each target (by its id) is to show.
 */
public class ImageLoadingRegistry {
    public Map<Integer, String> cacheKeys;
}
