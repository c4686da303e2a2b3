// Stand-in for the network SDK's service factory (com.bytedance.retrofit2's Retrofit): turns an annotated service interface into calls against a base URL, through the interceptors, converters and call adapters it was built with; the raw calls come from the client provider.
package com.bytedance.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import unnamed.Body2;
import unnamed.CallFactory;
import unnamed.CallInterceptor;
import unnamed.RequestMetrics;
import unnamed.HttpHeader;
import unnamed.StringPart;
import unnamed.TypedBody;
import unnamed.BaseUrlProvider;

/**
 * Turns an annotated interface into a JDK proxy in this stub: calls to non-Object methods build a
 * ServiceMethod, take the first call adapter a factory returns, and pick the response converter
 * from that adapter's response type, caching the pair per Method without a lock. Converter lookups
 * try fixed cases around the factories: TypedBody, String and Void responses are resolved before
 * any factory, a Body2 argument passes through first, and a String body is tried only after all
 * factories. The Builder requires a base URL and a client provider. It puts platform defaults
 * after the added factories, appends global interceptors not already listed, and falls back to a
 * cached thread pool when no executor is set.
 */
public final class ServiceFactory {
    private static volatile List<CallInterceptor> globalInterceptors;
    private final Map<Method, Loaded> serviceMethodCache = new ConcurrentHashMap<>();
    private final BaseUrlProvider endpoint;
    private final CallFactory.Provider2 clientProvider;
    private final List<CallInterceptor> interceptors;
    private final List<TouchHandler.Factory> converterFactories;
    private final List<CallAdapter.Factory> adapterFactories;
    private final Executor callbackExecutor;

    ServiceFactory(BaseUrlProvider endpoint, CallFactory.Provider2 clientProvider, List<CallInterceptor> interceptors,
                   List<TouchHandler.Factory> converterFactories, List<CallAdapter.Factory> adapterFactories,
                   Executor callbackExecutor) {
        this.endpoint = endpoint;
        this.clientProvider = clientProvider;
        this.interceptors = interceptors;
        this.converterFactories = Collections.unmodifiableList(converterFactories);
        this.adapterFactories = Collections.unmodifiableList(adapterFactories);
        this.callbackExecutor = callbackExecutor;
    }

    private static final class Loaded {
        final ServiceMethod<?> serviceMethod;
        final CallAdapter<Object, ?> callAdapter;

        Loaded(ServiceMethod<?> serviceMethod, CallAdapter<Object, ?> callAdapter) {
            this.serviceMethod = serviceMethod;
            this.callAdapter = callAdapter;
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T create(final Class<T> service) {
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                Loaded loaded = load(method);
                return loaded.callAdapter.adapt(new ServiceMethodCallImpl(loaded.serviceMethod, args));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private Loaded load(Method method) {
        Loaded loaded = serviceMethodCache.get(method);
        if (loaded == null) {
            ServiceMethod<Object> serviceMethod = ServiceMethod.create(this, method, new RequestMetrics());
            Annotation[] annotations = method.getAnnotations();
            CallAdapter<Object, ?> callAdapter = (CallAdapter<Object, ?>) callAdapter(method.getGenericReturnType(), annotations);
            serviceMethod.responseConverter = (TouchHandler<TypedBody, Object>) responseBodyConverter(callAdapter.responseType(), annotations);
            loaded = new Loaded(serviceMethod, callAdapter);
            serviceMethodCache.put(method, loaded);
        }
        return loaded;
    }

    public CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        for (CallAdapter.Factory factory : adapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType);
    }

    public TouchHandler<TypedBody, ?> responseBodyConverter(Type type, Annotation[] annotations) {
        if (type == TypedBody.class) {
            return new TouchHandler<TypedBody, TypedBody>() {
                @Override
                public TypedBody convert(TypedBody value) {
                    return value;
                }
            };
        }
        if (type == String.class) {
            return new TouchHandler<TypedBody, String>() {
                @Override
                public String convert(TypedBody value) throws IOException {
                    return readString(value);
                }
            };
        }
        if (type == Void.class) {
            return new TouchHandler<TypedBody, Void>() {
                @Override
                public Void convert(TypedBody value) {
                    return null;
                }
            };
        }
        for (TouchHandler.Factory factory : converterFactories) {
            TouchHandler<TypedBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("Could not locate response converter for " + type);
    }

    public TouchHandler<?, Body2> requestBodyConverter2(Type type, Annotation[] parameterAnnotations,
                                                        Annotation[] methodAnnotations) {
        if (Body2.class.isAssignableFrom(Config2.getRawType(type))) {
            return new TouchHandler<Body2, Body2>() {
                @Override
                public Body2 convert(Body2 value) {
                    return value;
                }
            };
        }
        for (TouchHandler.Factory factory : converterFactories) {
            TouchHandler<?, Body2> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return converter;
            }
        }
        if (type == String.class) {
            return new TouchHandler<String, Body2>() {
                @Override
                public Body2 convert(String value) {
                    return new StringPart(value);
                }
            };
        }
        throw new IllegalArgumentException("Could not locate request body converter for " + type);
    }

    public TouchHandler<?, String> stringConverter2(Type type, Annotation[] annotations) {
        for (TouchHandler.Factory factory : converterFactories) {
            TouchHandler<?, String> converter = factory.stringConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        return new TouchHandler<Object, String>() {
            @Override
            public String convert(Object value) {
                return value.toString();
            }
        };
    }

    public TouchHandler<HttpHeader, HttpHeader> headerConverter2(Type type, Annotation[] annotations) {
        return new TouchHandler<HttpHeader, HttpHeader>() {
            @Override
            public HttpHeader convert(HttpHeader value) {
                return value;
            }
        };
    }

    public TouchHandler<Object, Object> objectConverter2(Type type, Annotation[] annotations) {
        return new TouchHandler<Object, Object>() {
            @Override
            public Object convert(Object value) {
                return value;
            }
        };
    }

    static String readString(TypedBody body) throws IOException {
        if (body == null) {
            return null;
        }
        try (InputStream in = body.in()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public BaseUrlProvider getEndpoint() {
        return endpoint;
    }

    public CallFactory.Provider2 getClientProvider() {
        return clientProvider;
    }

    public CallFactory getCallFactory() {
        return clientProvider.get();
    }

    /** The live list: an interceptor added to it reaches the calls made after. */
    public List<CallInterceptor> getInterceptors() {
        return interceptors;
    }

    /** Where enqueued calls run. */
    public Executor getCallbackExecutor() {
        return callbackExecutor;
    }

    /**
     * The app-wide interceptors, kept as the live list: every factory built after joins those of
     * them it was not given.
     */
    public static void setGlobalInterceptors(List<CallInterceptor> interceptors) {
        globalInterceptors = interceptors;
    }

    public static final class Builder {
        private BaseUrlProvider endpoint;
        private CallFactory.Provider2 clientProvider;
        private Executor httpExecutor;
        private final List<CallInterceptor> interceptors = new ArrayList<>();
        private final List<TouchHandler.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();

        public Builder baseUrl(final String baseUrl) {
            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }
            this.endpoint = new BaseUrlProvider() {
                @Override
                public String getUrl() {
                    return baseUrl;
                }
            };
            return this;
        }

        public Builder clientProvider(CallFactory.Provider2 clientProvider) {
            this.clientProvider = clientProvider;
            return this;
        }

        public Builder httpExecutor(Executor executor) {
            this.httpExecutor = executor;
            return this;
        }

        public Builder addInterceptor(CallInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addConverterFactory(TouchHandler.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            adapterFactories.add(factory);
            return this;
        }

        public ServiceFactory build() {
            if (endpoint == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (clientProvider == null) {
                throw new IllegalStateException("Client provider required.");
            }
            Executor executor = httpExecutor != null ? httpExecutor : Executors.newCachedThreadPool();
            Platform platform = Platform.get();
            List<CallAdapter.Factory> adapters = new ArrayList<>(adapterFactories);
            adapters.addAll(platform.defaultCallAdapters(platform.defaultCallbackExecutor()));
            List<CallInterceptor> chain = new ArrayList<>(interceptors);
            if (globalInterceptors != null) {
                for (CallInterceptor interceptor : globalInterceptors) {
                    if (!chain.contains(interceptor)) {
                        chain.add(interceptor);
                    }
                }
            }
            List<TouchHandler.Factory> converters = new ArrayList<>(converterFactories);
            converters.addAll(platform.defaultConverterFactories());
            return new ServiceFactory(endpoint, clientProvider, new CopyOnWriteArrayList<>(chain),
                    converters, adapters, executor);
        }
    }
}
