/*
 * Kotlin Function0 capturing a Binding and a ConfigStore2; each invoke returns
 * ConfigStore2.resolveBinding called with both.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class TwoArgInvoker implements Function0 {
    private final Binding first;
    private final ConfigStore2 second;
    public TwoArgInvoker(Binding first, ConfigStore2 second) {
        this.first = first;
        this.second = second;
    }
    @Override
    public Object invoke() {
        return ConfigStore2.resolveBinding(this.first, this.second);
    }
}
