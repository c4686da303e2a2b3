/*
 * Reads an OAID by binding to a service through a blocking call, with subclasses supplying the
 * Intent to bind and the converter that turns the bound service into a string. isSupported reports
 * whether the package named at construction is installed, going through a lazy value. getOaid
 * wraps a non-empty result in an OaidResult.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

abstract class AbstractServiceLookup<SERVICE> implements IdSupplier {
    private final String serviceName;
    /**
     * The installed check runs through NullableLazyValue with the context passed as its only argument.
     */
    private final NullableLazyValue<Boolean> availableCache = new NullableLazyValue<Boolean>() {
        @Override
        protected Boolean create(Object... args) {
            return OaidManager.isPackageInstalled((Context) args[0], serviceName);
        }
    };

    AbstractServiceLookup(String name) {
        serviceName = name;
    }

    @Override
    public OaidResult getOaid(Context context) {
        Intent intent = createIntent(context);
        ServiceBlockingCall.BinderConverter<SERVICE, String> binderConverter = createServiceLookup();
        ServiceBlockingCall<SERVICE, String> call = new ServiceBlockingCall<>(context, intent, binderConverter);
        return toResult(call.execute());
    }

    private OaidResult toResult(String oaid) {
        // A null or empty answer from the service yields null rather than an OaidResult with an
        // empty oaid.
        if (TextUtils.isEmpty(oaid)) {
            return null;
        }

        OaidResult result = new OaidResult();
        result.oaid = oaid;
        return result;
    }

    @Override
    public boolean isSupported(Context context) {
        // A null context returns false before the lazy check, which casts its first argument to
        // Context.
        if (context == null) {
            return false;
        }
        return availableCache.get(context);
    }

    protected abstract Intent createIntent(Context context);

    protected abstract ServiceBlockingCall.BinderConverter<SERVICE, String> createServiceLookup();
}
