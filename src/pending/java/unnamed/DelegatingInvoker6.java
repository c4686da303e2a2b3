/*
 * Function0 that, when invoked, returns MutablePropertyImpl.createSetter for the property captured
 * at construction, deferring that call.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DelegatingInvoker6 implements Function0 {
   private final MutablePropertyImpl property;

   public DelegatingInvoker6(MutablePropertyImpl property) {
      this.property = property;
   }

   @Override
   public Object invoke() {
      return MutablePropertyImpl.createSetter(this.property);
   }
}
