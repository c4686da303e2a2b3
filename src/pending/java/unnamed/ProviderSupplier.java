/*
 * Supplier that, on each invoke, returns ActionHost.ActionHandler.provide for the stored host.
 */
package unnamed;

class ProviderSupplier implements Supplier {
   private final ActionHost holder;

   public ProviderSupplier(ActionHost holder) {
      this.holder = holder;
   }

   @Override
   public Object invoke() {
      return ActionHost.ActionHandler.provide(this.holder);
   }
}
