/*
 * Implements a12 by forwarding invoke to ConfigLoader.load with the owner and request captured at
 * construction, so every call repeats the same load.
 */
package unnamed;

class OwnerValueSupplier implements a12{
   private final ConfigLoader owner;
   private final LoadRequest request;

    public OwnerValueSupplier(ConfigLoader owner, LoadRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public Object invoke() {
        return ConfigLoader.load(owner,request);
    }
}
