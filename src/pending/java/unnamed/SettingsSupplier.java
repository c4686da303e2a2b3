/*
 * Adapts a ConfigHolder to Invocable: each invoke() returns ConfigHolder.getValue for the wrapped
 * holder, read again on every call.
 */
package unnamed;

class SettingsSupplier implements Invocable {
    private final ConfigHolder holder;

    public SettingsSupplier(ConfigHolder holder) {
        this.holder = holder;
    }

    @Override
    public Object invoke() {
        return ConfigHolder.getValue(holder);
    }
}
