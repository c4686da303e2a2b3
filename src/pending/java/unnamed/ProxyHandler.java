/*
 * Dynamic proxy handler that passes each call on the proxy to the interceptor, together with the
 * fixed target. The interceptor decides whether to call the target.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ProxyHandler implements InvocationHandler {

	private Object target;
	private MethodInterceptor interceptor;

	public ProxyHandler(Object target, MethodInterceptor interceptor) {
		this.target = target;
		this.interceptor = interceptor;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		return interceptor.invoke(target, method, args);
	}
}
