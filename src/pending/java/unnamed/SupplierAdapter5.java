package unnamed;

class SupplierAdapter5 implements Supplier2 {
   private final ArHolder holder;

   public SupplierAdapter5(ArHolder holder) {
      this.holder = holder;
   }

   @Override
   public Object invoke() {
      return ArHolder.resolveOwner(this.holder);
   }
}
