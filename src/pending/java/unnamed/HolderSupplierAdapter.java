package unnamed;

class HolderSupplierAdapter implements Supplier2 {
   private final NrFactory.Holder holder;

   public HolderSupplierAdapter(NrFactory.Holder holder) {
      this.holder = holder;
   }

   @Override
   public Object invoke() {
      return NrFactory.Holder.create(this.holder);
   }
}
