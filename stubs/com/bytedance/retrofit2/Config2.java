// Stand-in for the network SDK's retrofit helper class (com.bytedance.retrofit2's utilities): the reflection on service method types (raw types, type arguments, supertypes), the errors for a badly declared method, which HTTP methods take a body, and an OkHttp request body seen as the SDK's body type.
package com.bytedance.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Okio;
import okio.BufferedSink;
import unnamed.Body2;

public final class Config2 {

    private Config2() {
    }

    public static Class<?> getRawType(Type type) {
        if (type instanceof Class<?>) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return java.lang.reflect.Array.newInstance(
                    getRawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        throw new IllegalArgumentException("Unexpected type " + type);
    }

    /** The index-th type argument, with a wildcard read as its upper bound ("? extends X" is X). */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        Type[] types = type.getActualTypeArguments();
        if (index < 0 || index >= types.length) {
            throw new IllegalArgumentException("Index " + index + " not in range [0," + types.length + ") for " + type);
        }
        Type paramType = types[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /** How the type (of raw type rawType) sees its supertype toResolve, e.g. Map<String, String> for a HashMap subclass. */
    public static Type getSupertype(Type type, Class<?> rawType, Class<?> toResolve) {
        if (toResolve == rawType) {
            return type;
        }
        if (toResolve.isInterface()) {
            Class<?>[] interfaces = rawType.getInterfaces();
            Type[] generic = rawType.getGenericInterfaces();
            for (int i = 0; i < interfaces.length; i++) {
                if (interfaces[i] == toResolve) {
                    return generic[i];
                }
                if (toResolve.isAssignableFrom(interfaces[i])) {
                    return getSupertype(generic[i], interfaces[i], toResolve);
                }
            }
        }
        if (!rawType.isInterface()) {
            for (Class<?> c = rawType; c != Object.class && c.getSuperclass() != null; c = c.getSuperclass()) {
                Class<?> superclass = c.getSuperclass();
                if (superclass == toResolve) {
                    return c.getGenericSuperclass();
                }
                if (toResolve.isAssignableFrom(superclass)) {
                    return getSupertype(c.getGenericSuperclass(), superclass, toResolve);
                }
            }
        }
        return toResolve;
    }

    /** True when the type still holds a type variable or wildcard, which no converter can serve. */
    public static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        if (type instanceof ParameterizedType) {
            for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (hasUnresolvableType(argument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        return true;
    }

    /** The T of a ServiceMethodCall<T> return type. */
    public static Type getCallResponseType(Type returnType) {
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        return getParameterUpperBound(0, (ParameterizedType) returnType);
    }

    public static RuntimeException methodError(Method method, String message, Object... args) {
        return methodError(method, null, message, args);
    }

    public static RuntimeException methodError(Method method, Throwable cause, String message, Object... args) {
        String text = args.length > 0 ? String.format(message, args) : message;
        return new IllegalArgumentException(text + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName(), cause);
    }

    public static RuntimeException parameterError(Method method, int p, String message, Object... args) {
        return methodError(method, message + " (parameter #" + (p + 1) + ")", args);
    }

    public static RuntimeException parameterError(Method method, Throwable cause, int p, String message, Object... args) {
        return methodError(method, cause, message + " (parameter #" + (p + 1) + ")", args);
    }

    /** POST, PUT and PATCH must carry a body. */
    public static boolean requiresBody(String method) {
        return "POST".equals(method) || "PUT".equals(method) || "PATCH".equals(method);
    }

    /** GET and HEAD may not carry a body; other methods may. */
    public static boolean permitsBody(String method) {
        return !"GET".equals(method) && !"HEAD".equals(method);
    }

    public static Body2 toBody(final RequestBody body) {
        return new Body2() {
            @Override
            public String getFileName() {
                return null;
            }

            @Override
            public String mimeType() {
                MediaType type = body.contentType();
                return type != null ? type.toString() : null;
            }

            @Override
            public long length() {
                try {
                    return body.contentLength();
                } catch (IOException e) {
                    return -1;
                }
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                BufferedSink sink = Okio.buffer(Okio.sink(out));
                body.writeTo(sink);
                sink.flush();
            }
        };
    }
}
