package unnamed;

import kotlin.jvm.functions.Function0;
class ProxyInvoker implements Function0 {
  private final AppConfig2.PropertyReferenceBase reference;

  public ProxyInvoker(AppConfig2.PropertyReferenceBase reference) {
    this.reference = reference;
  }

  /**
   * Reads the referenced property on every call instead of keeping the first value.
   */
  @Override public Object invoke() {
    return AppConfig2.PropertyReferenceBase.getValue(reference);
  }
}
