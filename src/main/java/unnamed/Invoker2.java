/*
 * Declares one untyped service call that takes a Context, three strings and varargs params.
 */
package unnamed;

import android.content.Context;

/*unnamed.Invoker2*/
public interface Invoker2 {
    Object callService(Context context, String service, String method, String str3, Object... params);
}
