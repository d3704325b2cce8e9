/*
 * Holds two constant int arrays, one of seven ids and one of a single id, shared through public
 * static fields.
 */
package unnamed;

public final class AttrResources {
    public static final int[] attributeIds = new int[]{
            16843033,
            2130968926,
            2130968931,
            2130968932,
            2130968933,
            2130968934,
            2130969362
    };
    public static final int[] otherAttributeIds = new int[]{
            2130968668,
    };
}
