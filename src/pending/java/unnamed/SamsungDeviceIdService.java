/*
 * Looks up the device-id service in the package passed to the superclass. It builds an explicit
 * intent for that service's class. The converter from createServiceLookup turns the returned
 * binder into a DeviceIdInterface and reads the id with getDeviceId.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

final class SamsungDeviceIdService extends AbstractServiceLookup<DeviceIdInterface> {
    SamsungDeviceIdService() {
        super("com.samsung.android.deviceidservice");
    }

    @Override
    public String getName() {
        return "Samsung";
    }

    @Override
    protected Intent createIntent(Context context) {
        Intent intent = new Intent();
        // Package and class are set directly, so the intent targets only that component.
        intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
        return intent;
    }

    @Override
    protected ServiceBlockingCall.BinderConverter<DeviceIdInterface, String> createServiceLookup() {
        return new ServiceBlockingCall.BinderConverter<DeviceIdInterface, String>() {
            @Override
            public DeviceIdInterface asInterface(IBinder iBinder) {
                return DeviceIdInterface.Stub.asInterface(iBinder);
            }

            @Override
            public String call(DeviceIdInterface deviceIdInterface) throws Exception {
                // Exceptions from the remote call propagate, since call declares throws Exception.
                return deviceIdInterface.getDeviceId();
            }
        };
    }
}
