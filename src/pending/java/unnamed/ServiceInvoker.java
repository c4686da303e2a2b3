/*
 * Wraps a ServiceHolder as a Kotlin no-argument function whose invoke returns
 * ServiceHolder.getService for that holder.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class ServiceInvoker implements Function0 {
    private final ServiceHolder owner;

    public ServiceInvoker(ServiceHolder owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        ServiceHolder serviceHolder = owner;
        return ServiceHolder.getService(serviceHolder);
    }
}
