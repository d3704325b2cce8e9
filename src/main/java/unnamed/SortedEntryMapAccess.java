package unnamed;

/**
 * Marks a caller allowed to build a MapEntrySet.
 */
public interface SortedEntryMapAccess {
}
