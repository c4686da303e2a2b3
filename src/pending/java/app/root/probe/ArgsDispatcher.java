/*
 * Task that unpacks two Strings from an Object[] param and passes them to PayloadUtils.prepare
 * with both timeouts, narrowing the long one to int.
 */
package app.root.probe;

final class ArgsDispatcher extends HookDispatcher.BaseTask
{
    @Override
    protected Object invoke(int connectTimeout, long readTimeout, String fixedArg, Object param) {
        Object[] args = (Object[])param;
        return PayloadUtils.prepare(connectTimeout, (int)readTimeout, (String)args[0], (String)args[1]);
    }
}
