/*
 * Wraps a ValueSource as a Kotlin no-argument function. Each invoke passes the stored owner to
 * ValueSource.createValue and returns that result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DelegatingCallable implements Function0 {
    private final ValueSource owner;

    public DelegatingCallable(ValueSource owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return ValueSource.createValue(owner);
    }
}
