/*
 * Abstract registry whose subclasses supply a set of Class objects through getClasses.
 */
package unnamed;

import java.util.Set;

public abstract class ClassSetProvider extends RegistryBase {
    public abstract Set<Class<?>> getClasses();
}
