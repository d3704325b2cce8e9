/*
 * Lets an implementer report whether it is enabled and whether it can be selected.
 */
package unnamed;

public interface ExpandableState {
    boolean isEnabled();

    boolean isSelectable();
}
