package unnamed;

import java.io.Serializable;

/**
 * An object wrapper for a single primitive value. Since a Java primitive
 * cannot directly be referenced or passed in itself, this class can be used
 * if you need to, for instance, pass a primitive value to a function and
 * have the function alter that primitive value.
 */
public final class BooleanHolder implements Serializable {

    /**
     * Primitive value
     */
    public boolean enabled;

    /**
     * String representation
     * @return String value
     */
    @Override
    public String toString() {
        return String.valueOf(enabled);
    }
}
