package unnamed;

/**
 * Provider that always gives the module it was built with.
 */
public class ModuleProvider<T> extends InstanceProvider<T> {
    public ModuleProvider(T module) {
        super(module);
    }
}
