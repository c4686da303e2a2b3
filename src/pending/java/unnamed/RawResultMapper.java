/*
 * A stateless one-argument function that casts its argument to pp1 and returns gp1.OooOoO0 of it.
 * Callers can reuse the shared INSTANCE.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class RawResultMapper implements Function1 {
    public static final RawResultMapper INSTANCE = new RawResultMapper();

   public RawResultMapper() {
   }

   @Override
   public Object invoke(Object o) {
      return gp1.OooOoO0((pp1) o);
   }
}
