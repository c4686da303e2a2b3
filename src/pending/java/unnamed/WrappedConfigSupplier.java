package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts a ConfigProvider5 to Function0. Each invoke calls ConfigProvider5.get on the wrapped
 * target.
 */
class WrappedConfigSupplier implements Function0 {
  private final ConfigProvider5 target;

  public WrappedConfigSupplier(ConfigProvider5 provider) {
    this.target = provider;
  }

  @Override
  public Object invoke() {
    return ConfigProvider5.get(this.target);
  }
}
