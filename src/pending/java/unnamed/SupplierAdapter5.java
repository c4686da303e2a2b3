/*
 * Wraps an ArHolder as a Kotlin no-argument function that returns ArHolder.resolveOwner for it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class SupplierAdapter5 implements Function0 {
   private final ArHolder holder;

   public SupplierAdapter5(ArHolder holder) {
      this.holder = holder;
   }

   @Override
   public Object invoke() {
      return ArHolder.resolveOwner(this.holder);
   }
}
