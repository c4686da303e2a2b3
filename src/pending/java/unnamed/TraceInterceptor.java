/*
 * Reports calls to a watched API to InvokeTracer both before and after they run. The pre hook
 * returns the tracer's flag and value as a FlaggedValue; the post hook reports the result with
 * status 3.
 */
package unnamed;

import android.util.Pair;

public class TraceInterceptor implements InvokeInterceptor {
    @Override
    public FlaggedValue preInvoke(int key, String groupName, String apiPath, Object instance, Object[] args, String returnType, OptionItem item) {
        SensitiveApiConfig config = ApiConfigRegistry.INSTANCE.getConfig(key);
        // Status 1 marks an API whose registered invoke type is "around"; an unregistered key or
        // any other type gives 2.
        int checkStatus = config != null && "around".equals(config.getInvokeType()) ? 1 : 2;
        Pair result = InvokeTracer.onInvoke(null, instance, args, key, returnType, item.isEnabled(), checkStatus, groupName, apiPath);
        return new FlaggedValue((Boolean) result.first, result.second);
    }

    @Override
    public void postInvoke(int key, String groupName, String apiPath, Object instance, Object[] args, Object result, OptionItem item, boolean interceptFlag) {
        // The post hook passes the id resolved from the registry, while the pre hook passes the
        // raw key.
        int apiId = ApiConfigRegistry.INSTANCE.resolveId(key);
        InvokeTracer.onInvoke(result, instance, args, apiId, "", item.isEnabled(), 3, groupName, apiPath);
    }
}
