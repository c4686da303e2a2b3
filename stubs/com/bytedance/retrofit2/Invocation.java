// Stand-in for the network SDK's invocation tag (com.bytedance.retrofit2's Invocation): the service method and the arguments a request was built from, kept as a tag of the request.
package com.bytedance.retrofit2;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public final class Invocation {
    private final Method method;
    private final List<?> arguments;

    Invocation(Method method, List<?> arguments) {
        this.method = method;
        this.arguments = Collections.unmodifiableList(arguments);
    }

    public Method method() {
        return method;
    }

    public List<?> arguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return method.getDeclaringClass().getName() + "." + method.getName() + " " + arguments;
    }
}
