/*
 * Function object that casts its argument to RowNode and returns
 * DeprecatedAnnotations.createArrayType for the stored BuiltIns; any other argument type fails the
 * cast.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class Invoker implements Function1 {
   private final BuiltIns builtIns;

   public Invoker(BuiltIns builtIns) {
      this.builtIns = builtIns;
   }

   @Override
   public Object invoke(Object node) {
      return DeprecatedAnnotations.createArrayType(this.builtIns, (RowNode) node);
   }
}
