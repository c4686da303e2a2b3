package unnamed;

/**
 * Adapts a ConfigProvider5 to Supplier2. Each invoke calls ConfigProvider5.get on the wrapped
 * target.
 */
class WrappedConfigSupplier implements Supplier2 {
  private final ConfigProvider5 target;

  public WrappedConfigSupplier(ConfigProvider5 provider) {
    this.target = provider;
  }

  @Override
  public Object invoke() {
    return ConfigProvider5.get(this.target);
  }
}
