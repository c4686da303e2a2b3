/*
 * Supplies an AbstractServiceLookup for one device-ID service. createIntent names the target
 * component, and the converter from createServiceLookup turns the received binder into a
 * DeviceIdService and reads the ID from its getOaid method.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

final class LenovoDeviceIdSource extends AbstractServiceLookup<DeviceIdService> {
    LenovoDeviceIdSource() {
        super("com.zui.deviceidservice");
    }

    @Override
    protected Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        return intent;
    }

    @Override
    protected ServiceBlockingCall.BinderConverter<DeviceIdService, String> createServiceLookup() {
        return new ServiceBlockingCall.BinderConverter<DeviceIdService, String>() {
            @Override
            public DeviceIdService toInterface(IBinder iBinder) {
                return DeviceIdService.Stub.asInterface(iBinder);
            }

            @Override
            public String extractId(DeviceIdService deviceIdService) throws Exception {
                // A null interface yields a null ID rather than an exception, while exceptions
                // thrown by getOaid propagate to the caller.
                if (deviceIdService == null) {
                    return null;
                }
                return deviceIdService.getOaid();
            }
        };
    }

    @Override
    public String getName() {
        return "Lenovo";
    }
}
