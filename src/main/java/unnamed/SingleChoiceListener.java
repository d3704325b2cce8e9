package unnamed;

/**
 * Told of the row picked in a single-choice list: its position, its text and its value.
 */
public interface SingleChoiceListener<V> {
    void onItemSelected(int position, String text, V value);
}
