/*
 * Stateless function whose shared INSTANCE passes each argument unchanged to
 * CallbackFunctions.apply and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class SingletonInvoker2 implements Function1 {
   public static final SingletonInvoker2 INSTANCE = new SingletonInvoker2();

   public SingletonInvoker2() {
      super();
   }

   @Override
   public Object invoke(Object argument) {
      return CallbackFunctions.apply(argument);
   }
}
