package unnamed;

/**
 * Gives the stored configuration items.
 */
public interface ConfigStore {
    Object getItems();
}
