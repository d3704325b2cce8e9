package unnamed;

public final class ConfigSupplier3 implements Provider<StatusSource> {
  public static ConfigSupplier3 INSTANCE = new ConfigSupplier3();

  public final Provider<StatusSource> provider;

  public ConfigSupplier3() {
    this.provider = DoubleCheck.provider(new ModuleProvider<>(new ConfigModule()));
  }

  @Override public final StatusSource get() {
    return this.provider.get();
  }

}
