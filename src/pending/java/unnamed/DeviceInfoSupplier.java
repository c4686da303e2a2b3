/*
 * A stateless Function0 with a shared INSTANCE; each invoke returns DeviceInfo7.create().
 */
package unnamed;

import kotlin.jvm.functions.Function0;
class DeviceInfoSupplier implements Function0 {
    public static final DeviceInfoSupplier INSTANCE = new DeviceInfoSupplier();

    public DeviceInfoSupplier() {
    }

    @Override // unnamed.Function0
    public Object invoke() {
        return DeviceInfo7.create();
    }
}
