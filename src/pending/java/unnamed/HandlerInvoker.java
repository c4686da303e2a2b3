package unnamed;

class HandlerInvoker implements zt2 {
    private final ConfigStore2 store;

    public HandlerInvoker(ConfigStore2 configStore2) {
        this.store = configStore2;
    }

    /**
     * The argument must be a HandlerInput; any other type throws ClassCastException.
     */
    @Override
    public Object invoke(Object obj2) {
        return ConfigStore2.invokeHandler(this.store, (HandlerInput) obj2);
    }
}
