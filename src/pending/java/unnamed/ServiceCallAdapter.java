/*
 * Kotlin no-argument function that calls ServiceHolder.resolve on the holder captured at
 * construction each time it is invoked.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ServiceCallAdapter implements Function0 {
    private final ServiceHolder owner;

    public ServiceCallAdapter(ServiceHolder holder) {
        owner = holder;
    }

    @Override
    public Object invoke() {
        return ServiceHolder.resolve(owner);
    }
}
