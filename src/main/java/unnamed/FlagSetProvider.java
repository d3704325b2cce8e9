/*
 * Singleton provider that builds a DefaultFlagSet, wraps it in a DelegateFactory passed through
 * DoubleCheck.provider, and returns the delegate's result cast to FlagSet. isFlagEnabled queries
 * that FlagSet through INSTANCE.
 */
package unnamed;

public final class FlagSetProvider implements Provider {
    public static FlagSetProvider INSTANCE = new FlagSetProvider();

    public final Provider<FlagSet> delegate;

    @Override
    public final Object get() {
        return (FlagSet) this.delegate.get();
    }

    public FlagSetProvider() {
        DefaultFlagSet defaultFlagSet = new DefaultFlagSet();
        DelegateFactory factory = new DelegateFactory<>(defaultFlagSet);
        this.delegate = DoubleCheck.provider(factory);
    }

    public static boolean isFlagEnabled() {
        return ((FlagSet) INSTANCE.get()).isEnabled();
    }
}
