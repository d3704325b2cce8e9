/*
 * Shared Provider of the StatusSource built from ConfigModule; DoubleCheck memoizes it, so
 * repeated get calls return one instance.
 */
package unnamed;

public final class StatusSourceProvider implements Provider<StatusSource> {
  public static StatusSourceProvider INSTANCE = new StatusSourceProvider();

  public final Provider<StatusSource> provider;

  public StatusSourceProvider() {
    this.provider = DoubleCheck.provider(new ModuleProvider<>(new ConfigModule()));
  }

  @Override public final StatusSource get() {
    return this.provider.get();
  }

}
