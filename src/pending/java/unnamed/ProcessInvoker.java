/*
 * Binds a tracker, a list, a validator and a flag at construction so that a one-argument function
 * call can forward all of them to ListProcessor.process. The argument is cast to Request2, and the
 * result is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import java.util.List;

class ProcessInvoker implements Function1 {
    private final FunctionDescriptor3 tracker;
    private final List items;
    private final vm9 validator;
    private final boolean enabled;

   public ProcessInvoker(FunctionDescriptor3 tracker, List item, vm9 validator, boolean enabled) {
      this.tracker = tracker;
      this.items = item;
      this.validator = validator;
      this.enabled = enabled;
   }

   @Override
   public Object invoke(Object o) {
      // An argument that is not a Request2 fails here with a ClassCastException.
      return ListProcessor.process(this.tracker, this.items, this.validator, this.enabled, (Request2) o);
   }
}
