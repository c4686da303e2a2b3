/*
 * Wraps a NrFactory.Holder as a Kotlin no-argument function that returns NrFactory.Holder.create
 * for it.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class HolderSupplierAdapter implements Function0 {
   private final NrFactory.Holder holder;

   public HolderSupplierAdapter(NrFactory.Holder holder) {
      this.holder = holder;
   }

   @Override
   public Object invoke() {
      return NrFactory.Holder.create(this.holder);
   }
}
