/*
 * Each push operation takes a Context and an int type. checkThirdPushConfig reads a path and may
 * throw a checked Exception to its caller.
 */
package unnamed;

import android.content.Context;

// 外观模式，用来向其他组件提供一些统一的接口。
public interface PushChannel {

    void registerPush(Context context, int type);

    void setAlias(Context context, String path, int type);

    void unregisterPush(Context context, int type);

    void trackPush(Context context, int type, Object obj);

    boolean isPushAvailable(Context context, int type);

    boolean checkThirdPushConfig(String path, Context context) throws Exception;
}
