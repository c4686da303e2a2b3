/*
 * Adapts service methods declared to return ServiceMethodCall; get returns null for any other raw
 * return type, and a match yields an adapter that hands the call straight back.
 */
package com.bytedance.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import unnamed.ServiceMethodCall;

/**
 * Adapter factory that returns a ServiceMethodCall unchanged, for service methods whose return type is ServiceMethodCall
 * itself.
 */
final class IdentityCallAdapterFactory extends CallAdapter.Factory {
    /**
     * One shared stateless instance; get keeps no state, so all callers can reuse it.
     */
    static final CallAdapter.Factory INSTANCE = new IdentityCallAdapterFactory();

    IdentityCallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, ServiceFactory serviceFactory) {
        if(getRawType(returnType) != ServiceMethodCall.class) {
            return null;
        } else {
            // Computed once per get call and captured by the adapter, so responseType does not
            // recompute it.
            final Type responseType = Config2.getCallResponseType(returnType);
            // Hands the call back unchanged.
            return new CallAdapter<Object, ServiceMethodCall<?>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public ServiceMethodCall<Object> adapt(ServiceMethodCall<Object> call) {
                    return call;
                }
            };
        }
    }
}
