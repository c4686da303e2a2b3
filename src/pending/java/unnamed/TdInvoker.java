package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts the static ProviderHelper.computeValue to Function0, bound to one helper.
 */
class TdInvoker implements Function0 {
  private final ProviderHelper provider;
  
  public TdInvoker(ProviderHelper provider) {
    this.provider = provider;
  }
  
  @Override
  public Object invoke() {
    return ProviderHelper.computeValue(this.provider);
  }
}
