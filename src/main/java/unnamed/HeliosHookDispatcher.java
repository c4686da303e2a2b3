/*
 * Runs API-hook interceptors around a hooked call: dispatchPreInvoke asks each interceptor
 * registered for the id, and those that let the call proceed are kept in hooks so notifyPostInvoke
 * can call them afterwards, newest first.
 */
package unnamed;

import android.util.Log;

import com.bytedance.helios.statichook.config.ApiHookConfig;

import java.util.ArrayList;
import java.util.List;

public class HeliosHookDispatcher {
    private final List<InvokeInterceptor> hooks = new ArrayList<>();

    public void notifyPostInvoke(int id, String className, String memberName, Object thisOrClass, Object[] parameters, Object result, OptionItem methodSignature, boolean isOriginalCalled) {
        for (int size = this.hooks.size() - 1; size >= 0; size--) {
            try {
                this.hooks.get(size).postInvoke(id, className, memberName, thisOrClass, parameters, result, methodSignature, isOriginalCalled);
            } catch (Exception e) {
                // Errors are logged and the loop goes on with the next interceptor.
                Log.e("HeliosApiHook", null, e);
            }
        }
    }

    public FlaggedValue dispatchPreInvoke(int id, String className, String memberName, Object thisOrClass, Object[] parameters, String returnType, OptionItem methodSignature) {
        for (InvokeInterceptor invokeInterceptor : ApiHookConfig.getInvokers(id)) {
            try {
                FlaggedValue preInvoke = invokeInterceptor.preInvoke(id, className, memberName, thisOrClass, parameters, returnType, methodSignature);
                // The first flagged result ends the loop and is returned; that interceptor and any
                // after it are not added to hooks, and one that throws is not added either.
                if (preInvoke.isFlag()) {
                    return preInvoke;
                }
                this.hooks.add(invokeInterceptor);
            } catch (Exception e) {
                Log.e("HeliosApiHook", null, e);
            }
        }
        return new FlaggedValue(false, null);
    }
}
