/*
 * Interface with a name accessor and a callback taking a proxy, Method and arguments.
 */
package unnamed;

import java.lang.reflect.Method;

public interface BinderCallObserver {

    String getName2();

    void invoke(Object proxy, Method method, Object[] args);
}
