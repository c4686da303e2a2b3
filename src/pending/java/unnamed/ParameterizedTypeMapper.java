/*
 * Function adapter that casts its argument to ParameterizedType and returns TypeResolver.resolve's
 * result for it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.lang.reflect.ParameterizedType;

class ParameterizedTypeMapper implements Function1 {
   public static final ParameterizedTypeMapper INSTANCE = new ParameterizedTypeMapper();

   @Override
   public Object invoke(Object type) {
      return TypeResolver.resolve((ParameterizedType) type);
   }

   public ParameterizedTypeMapper() {}
}
