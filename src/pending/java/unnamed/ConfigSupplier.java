/*
 * Supplier that defers resolving a config option: each invoke calls
 * ServiceLocator.ConfigOption.resolve with the option and locator captured at construction.
 */
package unnamed;

class ConfigSupplier implements Supplier {
    private final ServiceLocator.ConfigOption option;
    private final ServiceLocator config;

    public ConfigSupplier(ServiceLocator.ConfigOption option, ServiceLocator config) {
        this.option = option;
        this.config = config;
    }

    @Override
    public Object invoke() {
        return ServiceLocator.ConfigOption.resolve(option, config);
    }
}
