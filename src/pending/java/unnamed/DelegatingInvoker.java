/*
 * Kotlin Function0 whose invoke returns DetectController.provideResult for the controller given at
 * construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DelegatingInvoker implements Function0 {
   private final DetectController controller;

   public DelegatingInvoker(DetectController controller) {
      this.controller = controller;
   }

   @Override
   public Object invoke() {
      return DetectController.provideResult(this.controller);
   }
}
