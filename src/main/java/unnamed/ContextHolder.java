package unnamed;

import android.content.Context;

/**
 * Holds a Context.
 */
public class ContextHolder {
    public Context context;
}
