/*
 * Reports a game crash off the caller's thread when at least one of type, title or message is
 * non-empty. A task posted to the default thread builds a GAME crash JSON, passes it through the
 * collector dispatcher and uploads the processed root. Any throwable inside that task is logged
 * instead of propagated.
 */
package unnamed;

import com.bytedance.crash.CrashRuntime;

import android.text.TextUtils;

import com.bytedance.crash.CrashType;

public class GameCrashReporter {
    public static void reportGameCrash(String type, String title, String message) {
        if (!TextUtils.isEmpty(message) || !TextUtils.isEmpty(type) || !TextUtils.isEmpty(title)) {
            DefaultThreadHolder.getThread().post(new Runnable() {
                @Override
                public void run() {
                    try {
                        CrashJsonBuilder build = CrashJsonBuilder.createGameCrash(CrashRuntime.getContext(), type, title, message);
                        CrashCollectorDispatcher instance = CrashCollectorDispatcher.getInstance();
                        CrashUploader.getInstance().uploadGameCrash(instance.process(CrashType.GAME, build).getRoot());
                    } catch (Throwable th) {
                        NpthLog.errorCatch(th);
                    }
                }
            });
        }
    }
}
