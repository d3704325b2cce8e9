package unnamed;

/**
 * Gives a configured list.
 */
public interface ListSource {
    Object getList();
}
