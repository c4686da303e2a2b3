/*
 * Binds UpdateRange.resolveType to a fixed UpdateSource as a one-argument function that casts its
 * argument to RowNode.
 */
package unnamed;

class EventInvoker2 implements SingleArgFunction {
   private final UpdateSource source;

   public EventInvoker2(UpdateSource source) {
      this.source = source;
   }

   @Override
   public Object invoke(Object value) {
      return UpdateRange.resolveType(this.source, (RowNode) value);
   }
}
