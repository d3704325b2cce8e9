/*
 * Object constructor that yields a new, empty LinkedHashMap on every construct call, so the maps
 * it builds keep insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public class LinkedHashMapFactory implements ObjectConstructor {
    public LinkedHashMapFactory(ConstructorConstructor constructorConstructor) {
    }

    @Override // unnamed.ObjectConstructor
    public Object construct() {
        return new LinkedHashMap<>();
    }
}
