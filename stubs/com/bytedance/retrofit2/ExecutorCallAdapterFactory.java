// Stand-in for the network SDK's ExecutorCallAdapterFactory: service methods returning ServiceMethodCall get a call whose enqueue callbacks are delivered on the given executor (the main thread on Android).
package com.bytedance.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import unnamed.ApiCallback;
import unnamed.ServiceMethodCall;
import unnamed.HttpRequest;
import unnamed.CallResponse;

final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    final Executor callbackExecutor;

    ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, ServiceFactory serviceFactory) {
        if (getRawType(returnType) != ServiceMethodCall.class) {
            return null;
        }
        final Type responseType = Config2.getCallResponseType(returnType);
        return new CallAdapter<Object, ServiceMethodCall<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public ServiceMethodCall<Object> adapt(ServiceMethodCall<Object> call) {
                return new ExecutorCallbackCall<>(callbackExecutor, call);
            }
        };
    }

    static final class ExecutorCallbackCall<T> implements ServiceMethodCall<T> {
        final Executor callbackExecutor;
        final ServiceMethodCall<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, ServiceMethodCall<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final ApiCallback<T> callback) {
            if (callback == null) {
                throw new NullPointerException("callback == null");
            }
            delegate.enqueue(new ApiCallback<T>() {
                @Override
                public void onResponse(ServiceMethodCall<T> call, final CallResponse<T> response) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (delegate.isCanceled()) {
                                callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                            } else {
                                callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(ServiceMethodCall<T> call, final Throwable t) {
                    callbackExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ExecutorCallbackCall.this, t);
                        }
                    });
                }
            });
        }

        @Override
        public CallResponse<T> execute() throws Exception {
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public ServiceMethodCall<T> clone() {
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public HttpRequest request() {
            return delegate.request();
        }
    }
}
