/*
 * Function adapter that casts its argument to CallbackArgument and passes it, with the stored
 * owner, to CallbackOwner.handle.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class OwnerInvoker3 implements Function1 {
   private final CallbackOwner owner;

   public OwnerInvoker3(CallbackOwner owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke(Object argument) {
      return CallbackOwner.handle(this.owner, (CallbackArgument) argument);
   }
}
