package unnamed;

/**
 * Writes values as JSON.
 */
public interface JsonSerializer {
}
