/*
 * Function0 that defers PropertyWithTwoReceivers.computeLazyValue for its captured owner until
 * invoke is called, returning that value.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DelegatingInvokerAlt implements Function0 {
   private final PropertyWithTwoReceivers owner;

   public DelegatingInvokerAlt(PropertyWithTwoReceivers owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return PropertyWithTwoReceivers.computeLazyValue(owner);
   }
}
