/*
 * Invokes a reflected Method through the Caller interface. The unbound variant takes its receiver
 * from the argument array, while the bound variant uses a receiver stored when it is built. Both
 * run checkArguments before invokeMethod makes the reflective call.
 */
package unnamed

import java.lang.reflect.Method
import java.lang.reflect.Type

internal abstract class MethodCaller private constructor(
    private val method: Method,
    override val parameterTypes: List<Type>
) : Caller<Method> {
    override val returnType: Type = method.returnType
    override val member: Method? get() = null

    override fun checkArguments(args: Array<Any?>) {
        super.checkArguments(args)
    }

    protected fun invokeMethod(instance: Any?, args: Array<Any?>): Any? {
        return method.invoke(instance, *args)
    }

    // Method with instance parameter
    class UnboundMethodCaller(
        method: Method
    ) : MethodCaller(
        method,
        parameterTypes = listOf(method.declaringClass)
    ) {
        override fun call(args: Array<Any?>): Any? {
            checkArguments(args)
            // The first argument is the receiver: for [obj, 1, 2], obj receives the call with
            // arguments [1, 2].
            return invokeMethod(args[0], args.drop(1).toTypedArray())
        }
    }

    // Method with no parameters, with cached instance
    class BoundMethodCaller(
        method: Method,
        private val boundReceiver: Any?
    ) : MethodCaller(
        method,
        parameterTypes = emptyList()
    ), Invocable {
        override fun call(args: Array<Any?>): Any? {
            checkArguments(args)
            return invokeMethod(boundReceiver, args)
        }
    }
}
