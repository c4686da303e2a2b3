/*
 * Supplier that calls Mutable3Property.createSetter for the stored property on every invoke and
 * returns the result.
 */
package unnamed;

class ProviderSupplierB implements Supplier {
   private final Mutable3Property property;

   public ProviderSupplierB(Mutable3Property property) {
      this.property = property;
   }

   @Override
   public Object invoke() {
      return Mutable3Property.createSetter(this.property);
   }
}
