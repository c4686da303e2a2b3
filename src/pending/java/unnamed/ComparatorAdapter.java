/*
 * Adapts a Kotlin two-argument function into a raw Comparator by passing the function and both
 * arguments to Container.compareValues.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import java.util.Comparator;

class ComparatorAdapter implements Comparator {
   private final Function2 function;

   public ComparatorAdapter(Function2 function) {
      this.function = function;
   }

   @Override
   public int compare(Object first, Object second) {
      return Container.compareValues(this.function, first, second);
   }
}
