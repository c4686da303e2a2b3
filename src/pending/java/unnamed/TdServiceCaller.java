/*
 * Kotlin Function0 whose invoke returns ProviderHelper.createValue applied to the owner given at
 * construction.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class TdServiceCaller implements Function0 {
   private final ProviderHelper owner;

   public TdServiceCaller(ProviderHelper owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return ProviderHelper.createValue(this.owner);
   }
}
