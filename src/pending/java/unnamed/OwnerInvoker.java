/*
 * Function1 adapter that forwards its argument, cast to Owner.Key2, to Owner.onKey with the stored
 * owner and handler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class OwnerInvoker implements Function1 {
   private final Owner owner;
   private final Binding handler;

   public OwnerInvoker(Owner owner, Binding handler) {
      this.owner = owner;
      this.handler = handler;
   }

   @Override
   public Object invoke(Object key) {
      return Owner.onKey(owner, handler, (Owner.Key2) key);
   }
}
