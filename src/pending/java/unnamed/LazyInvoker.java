/*
 * A Function0 adapter: each invoke calls DataSource3.computeValue with the stored owner.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class LazyInvoker implements Function0 {

    private final DataSource3 owner;

    public LazyInvoker(DataSource3 owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        return DataSource3.computeValue(owner);
    }
}
