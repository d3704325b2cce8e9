package unnamed;

/**
 * Provider that always gives the module it was built with.
 */
public class DelegateFactory<T> extends InstanceProvider<T> {
    public DelegateFactory(T module) {
        super(module);
    }
}
