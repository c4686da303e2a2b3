/*
 * Function object bound to one ConfigStore2 that casts its argument to HandlerInput and forwards
 * both to ConfigStore2.invokeHandler.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
class HandlerInvoker implements Function1 {
    private final ConfigStore2 store;

    public HandlerInvoker(ConfigStore2 configStore2) {
        this.store = configStore2;
    }

    @Override
    public Object invoke(Object obj2) {
        return ConfigStore2.invokeHandler(this.store, (HandlerInput) obj2);
    }
}
