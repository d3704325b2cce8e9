package unnamed;

import java.lang.reflect.AccessibleObject;

/**
 * Makes reflected members accessible.
 */
public abstract class ReflectionHelperBase {
    public abstract void makeAccessible(AccessibleObject ao);
}
