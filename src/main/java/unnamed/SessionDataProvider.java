/*
 * Process-wide instance, created when the class loads, that wraps a DelegateFactory over a new
 * SessionDataModule in DoubleCheck.provider; get returns whatever that wrapped provider supplies.
 */
package unnamed;

public final class SessionDataProvider implements Provider {
    public static SessionDataProvider INSTANCE = new SessionDataProvider();
    public final Provider<SessionData> provider;

    public SessionDataProvider() {
        SessionDataModule sessionDataModule = new SessionDataModule();
        DelegateFactory delegateFactory = new DelegateFactory<>(sessionDataModule);
        this.provider = DoubleCheck.provider(delegateFactory);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}
