package unnamed;

import android.util.Log;

import com.bytedance.helios.statichook.config.ApiHookConfig;

import java.util.ArrayList;
import java.util.List;

public class HeliosHookDispatcher {
    private final List<InvokeInterceptor> hooks = new ArrayList<>();

    public void notifyPostInvoke(int i, String str, String str2, Object obj, Object[] objArr, Object obj2, OptionItem methodSignature, boolean z) {
        // Runs in reverse order of recording, so the last interceptor recorded sees the result
        // first. One that throws is logged and does not stop the rest.
        for (int size = this.hooks.size() - 1; size >= 0; size--) {
            try {
                this.hooks.get(size).postInvoke(i, str, str2, obj, objArr, obj2, methodSignature, z);
            } catch (Exception e) {
                Log.e("HeliosApiHook", null, e);
            }
        }
    }

    /**
     * Stops at the first flagged result and returns it. That interceptor and the ones after it are
     * not recorded. An interceptor that throws is logged and not recorded.
     */
    public FlaggedValue dispatchPreInvoke(int i, String str, String str2, Object obj, Object[] objArr, String str3, OptionItem methodSignature) {
        for (InvokeInterceptor invokeInterceptor : ApiHookConfig.getInvokers(i)) {
            try {
                FlaggedValue preInvoke = invokeInterceptor.preInvoke(i, str, str2, obj, objArr, str3, methodSignature);
                if (preInvoke.isFlag()) {
                    return preInvoke;
                }
                this.hooks.add(invokeInterceptor);
            } catch (Exception e) {
                Log.e("HeliosApiHook", null, e);
            }
        }
        // No interceptor flagged the call.
        return new FlaggedValue(false, null);
    }
}
