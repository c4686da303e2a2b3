/*
 * Named hook called with a reflected method, its target and its arguments.
 */
package unnamed;

import java.lang.reflect.Method;

public interface MethodInterceptor{
	String getName();

	void invoke(Object target, Method method, Object[] args);
}
