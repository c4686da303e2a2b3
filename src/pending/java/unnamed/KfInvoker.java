package unnamed;

import kotlin.jvm.functions.Function0;
/**
 * Adapts kf4.computeValue to Function0 for one bound holder.
 */
class KfInvoker implements Function0 {
  private final kf4 holder;
  
  public KfInvoker(kf4 holder) {
    this.holder = holder;
  }
  
  @Override
  public Object invoke() {
    return kf4.computeValue(this.holder);
  }
}
