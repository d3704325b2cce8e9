/*
 * Static slots for a reflected Method and Field, two flags and a LayoutTransition, with no logic.
 */
package unnamed;

import android.animation.LayoutTransition;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionCache {
    public static Method cachedMethod;
    public static Field cachedField;
    public static boolean enabled;
    public static boolean initialized;
    public static LayoutTransition layoutTransition;
}
