/*
 * Function adapter that casts its argument to ResultHandler2 and passes it, with the stored owner,
 * to RequestProcessor.handleResult.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class ParentInvoker implements Function1 {
   private final RequestProcessor owner;

   public ParentInvoker(RequestProcessor owner) {
      super();
      this.owner = owner;
   }

   @Override
   public Object invoke(Object argument) {
      return RequestProcessor.handleResult(this.owner, (ResultHandler2) argument);
   }
}
