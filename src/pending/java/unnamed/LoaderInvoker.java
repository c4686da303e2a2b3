/*
 * Function0 that captures a loader, a request and a callback, and when invoked passes all three to
 * the static ConfigLoader.load and returns its result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class LoaderInvoker implements Function0 {
    private final ConfigLoader owner;

    private final ProtoEvent request;

    private final Callback5 callback;

    public LoaderInvoker(ConfigLoader owner, ProtoEvent request, Callback5 callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        return ConfigLoader.load(this.owner, this.request, this.callback);
    }
}
