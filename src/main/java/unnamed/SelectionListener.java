/*
 * Single callback receiving one boolean when a selection state changes.
 */
package unnamed;

public interface SelectionListener {
    void onSelectionChanged(boolean isChecked);
}
