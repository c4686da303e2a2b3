/*
 * Adapts a ConfigStore2 to Invokable: invoke passes the held store to ConfigStore2.computeValue
 * and returns the result.
 */
package unnamed;

class DelegatingSupplier3 implements Invokable {
    
    private final ConfigStore2 store;
    
    public DelegatingSupplier3(ConfigStore2 store) {
        this.store = store;
    }
    
    @Override
    public Object invoke() {
        return ConfigStore2.computeValue(store);
    }
}
