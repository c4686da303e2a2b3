/*
 * Lets a LazyFactory.Creator serve as a Kotlin Function0: each invoke passes the wrapped creator
 * to LazyFactory.Creator.create.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class SupplierAdapter implements Function0 {
   private final LazyFactory.Creator delegate;

   public SupplierAdapter(LazyFactory.Creator creator) {
      this.delegate = creator;
   }

   @Override
   public Object invoke() {
      return LazyFactory.Creator.create(this.delegate);
   }
}
