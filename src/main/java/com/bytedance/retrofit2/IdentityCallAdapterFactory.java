package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import unnamed.Call2;

/**
 * Adapter factory that returns a Call2 unchanged, for service methods whose return type is Call2
 * itself.
 */
final class IdentityCallAdapterFactory extends CallAdapter.Factory {
    static final CallAdapter.Factory INSTANCE = new IdentityCallAdapterFactory();

    IdentityCallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, ServiceFactory serviceFactory) {
        // Null tells the caller this factory does not handle this return type.
        if(getRawType(returnType) != Call2.class) {
            return null;
        } else {
            // Worked out once here and captured by the adapter.
            final Type responseType = Config2.getCallResponseType(returnType);
            // Hands the call back unchanged.
            return new CallAdapter<Object, Call2<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public Call2<Object> adapt(Call2<Object> call) {
                    return call;
                }
            };
        }
    }
}
