package unnamed;

/**
 * Where a displayed image was loaded from.
 */
public enum LoadedFrom {
}
