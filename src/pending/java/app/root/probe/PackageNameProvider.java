/*
 * Task that ignores its arguments and returns the package name of the held application context, or
 * an empty string when no context is set.
 */
package app.root.probe;

import android.content.Context;

final class PackageNameProvider extends HookDispatcher.BaseTask
{
    @Override
    public Object invoke(int strategyType, long timeout, String fixedArg, Object param) throws Throwable
    {
        Context context = AppContextHolder.getInstance().getContext();

        return (context != null) ? context.getPackageName() : "";
    }
}
