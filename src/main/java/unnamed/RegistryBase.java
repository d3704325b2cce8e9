package unnamed;

/**
 * Base of the registries.
 */
public abstract class RegistryBase {
}
