/*
 * Kotlin Function0 that defers a call: invoke passes the stored NoteSyncer and Resolvable to
 * NoteSyncer.computeResult and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ProxyInvoker2 implements Function0 {

    private final NoteSyncer owner;
    private final Resolvable argument;

    public ProxyInvoker2(NoteSyncer owner, Resolvable argument) {
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        return NoteSyncer.computeResult(owner, argument);
    }

}
