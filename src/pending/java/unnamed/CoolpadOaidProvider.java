/*
 * Supplies a device identifier for one vendor's devices by two routes. getOaid first reads a
 * system-wide setting; if that is empty or throws, it defers to the inherited getOaid. The
 * overridden hooks give the base class an explicit service component intent and a converter. The
 * converter turns the bound IBinder into a DeviceIdManager and asks it for the identifier of this
 * app's package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

final class CoolpadOaidProvider extends AbstractServiceLookup<DeviceIdManager> {

    private final Context appContext;

    CoolpadOaidProvider(Context appContext) {
        super("com.coolpad.deviceidsupport");
        this.appContext = appContext;
    }

    @Override
    public IdSupplier.OaidResult getOaid(Context context) {
        try {
            // Any Throwable from the resolver lookup is printed and swallowed, so the inherited
            // route still runs.
            String oaid = Settings.Global.getString(context.getContentResolver(), "coolos.oaid");
            if (!TextUtils.isEmpty(oaid)) {
                IdSupplier.OaidResult result = new IdSupplier.OaidResult();
                result.oaid = oaid;
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return super.getOaid(context);
    }

    @Override
    protected Intent createIntent(Context context) {
        Intent intent = new Intent();
        // Uses the same package string that the constructor passes to the base class.
        ComponentName componentName = new ComponentName("com.coolpad.deviceidsupport", "com" +
                ".coolpad.deviceidsupport.DeviceIdService");
        intent.setComponent(componentName);
        return intent;
    }

    @Override
    protected ServiceBinder.BinderConverter<DeviceIdManager, String> createServiceLookup() {
        return new ServiceBinder.BinderConverter<DeviceIdManager, String>() {
            @Override
            public DeviceIdManager asInterface(IBinder binder) {
                return DeviceIdManager.Stub.asInterface(binder);
            }

            @Override
            public String call(DeviceIdManager service) throws Exception {
                if (service == null)
                    return null;
                // Uses the package of the context given to the constructor, not the one passed to
                // getOaid; a null service yields null.
                return service.getIdentifier(appContext.getPackageName());
            }
        };
    }

    @Override
    public String getName() {
        return "coolpad";
    }
}
