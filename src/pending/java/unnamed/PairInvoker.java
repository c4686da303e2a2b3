/*
 * Kotlin no-argument function that calls ConfigStore2.resolve with the captured store and binding
 * each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class PairInvoker implements Function0 {

    private final ConfigStore2 first;
    private final Binding second;

    public PairInvoker(ConfigStore2 first, Binding second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke() {
        return ConfigStore2.resolve(first, second);
    }

}
