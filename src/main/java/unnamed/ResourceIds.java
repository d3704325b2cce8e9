/*
 * Two one-element int arrays of attribute ids, shared as static constants.
 */
package unnamed;

public final class ResourceIds {
    public static final int[] attrIdsA = {2130969296};
    public static final int[] attrIdsB = {2130969310};
}
