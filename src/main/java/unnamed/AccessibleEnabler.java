/*
 * Turns off Java access checks on whichever reflected member it is given, using
 * setAccessible(true).
 */
package unnamed;

import java.lang.reflect.AccessibleObject;

public final class AccessibleEnabler extends ReflectionHelperBase {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        ao.setAccessible(true);
    }
}
