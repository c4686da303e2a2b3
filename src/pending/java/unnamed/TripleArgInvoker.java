/*
 * Defers ConfigLoader.load with the captured owner, Settings2 and Callback5 until invoke runs, as
 * a Kotlin Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class TripleArgInvoker implements Function0 {
    private final ConfigLoader owner;
    private final Settings2 context;
    private final Callback5 settings;

    public TripleArgInvoker(ConfigLoader owner, Settings2 context, Callback5 settings) {
        this.owner = owner;
        this.context = context;
        this.settings = settings;
    }

    @Override
    public Object invoke() {
        // Each call runs load again; the result is not cached here.
        return ConfigLoader.load(owner, context, settings);
    }
}
