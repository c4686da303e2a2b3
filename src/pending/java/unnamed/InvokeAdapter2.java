/*
 * Function0 that calls Target2.createValue with the stored target each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class InvokeAdapter2 implements Function0 {

  private final Target2 target;

  public InvokeAdapter2(Target2 target) {
    this.target = target;
  }

  @Override
  public Object invoke() {
    return Target2.createValue(target);
  }
}
