package unnamed;

/**
 * Each invoke call creates a value through ProviderHelper using the owner.
 */
class TdServiceCaller implements Supplier2 {
   private final ProviderHelper owner;

   public TdServiceCaller(ProviderHelper owner) {
      this.owner = owner;
   }

   @Override
   public Object invoke() {
      return ProviderHelper.createValue(this.owner);
   }
}
