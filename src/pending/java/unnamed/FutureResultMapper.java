/*
 * Function object that casts its argument to CallableDescriptor and returns
 * CallableMapping.mapCallable of it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class FutureResultMapper implements Function1 {
   public static final FutureResultMapper INSTANCE = new FutureResultMapper();

   @Override
   public Object invoke(Object value) {
      return CallableMapping.mapCallable((CallableDescriptor) value);
   }

   public FutureResultMapper() {
   }
}
