/*
 * Task that ignores its arguments and returns the default user agent, through UserAgentCache, for
 * the held application context.
 */
package app.root.probe;

import android.content.Context;

final class UserAgentProvider
        extends HookDispatcher.BaseTask
{
    @Override
    protected Object invoke(int connectTimeout, long readTimeout, String fixedArg, Object param) {
        Context context = AppContextHolder.getInstance().getContext();

        return UserAgentCache.getUserAgent(context);
    }
}
