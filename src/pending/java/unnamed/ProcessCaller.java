/*
 * Function1 adapter that passes its two stored strings and the argument, cast to
 * RequestSpec.Entry.Builder, to ProcessHelper.apply and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ProcessCaller implements Function1 {
   private final String first;
   private final String second;

   public ProcessCaller(String first, String second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public Object invoke(Object builder) {
      return ProcessHelper.apply(this.first, this.second, (RequestSpec.Entry.Builder) builder);
   }
}
