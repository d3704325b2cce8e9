package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The memory cache key of the image each target (by its id) is to show.
 */
public class ImageLoadingRegistry {
    public final Map<Integer, String> cacheKeys = Collections.synchronizedMap(new HashMap<>());
}
