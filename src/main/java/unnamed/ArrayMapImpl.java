package unnamed;

/**
 * The SimpleMap that LoadOptions creates.
 */
public class ArrayMapImpl<K, V> extends SimpleMap<K, V> {
}
