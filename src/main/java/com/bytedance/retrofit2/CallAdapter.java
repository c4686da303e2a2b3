/*
 * Declares the adapter contract that turns a ServiceMethodCall into a service method's declared
 * return type, and factories that pick an adapter by return type and annotations.
 */
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import unnamed.ServiceMethodCall;

public interface CallAdapter<R, T> {
    Type responseType();

    T adapt(ServiceMethodCall<R> call);

    public abstract static class Factory {
        public Factory() {
        }

        @Nullable
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, ServiceFactory serviceFactory);

        /**
         * Delegates to Config2.getRawType so factory subclasses can compare a return type's class
         * directly.
         */
        protected static Class<?> getRawType(Type type) {
            return Config2.getRawType(type);
        }
    }
}
