// Stand-in for the network SDK's Gson converter factory: response bodies are read as JSON into the declared type, and body arguments are written as JSON.
package com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson;

import com.bytedance.retrofit2.ServiceFactory;
import com.bytedance.retrofit2.TouchHandler;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import unnamed.Body2;
import unnamed.TypedBody;
import unnamed.TypedByteArray;

public final class GsonConverterFactory extends TouchHandler.Factory {
    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        return new GsonConverterFactory(gson);
    }

    @Override
    public TouchHandler<TypedBody, ?> responseBodyConverter(Type type, Annotation[] annotations, ServiceFactory serviceFactory) {
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new TouchHandler<TypedBody, Object>() {
            @Override
            public Object convert(TypedBody value) throws IOException {
                // Every body is read as UTF-8, ignoring any charset named in its mime type,
                // whereas the SDK's converter takes the charset from the mime type.
                try (Reader reader = new InputStreamReader(value.in(), StandardCharsets.UTF_8)) {
                    return adapter.read(gson.newJsonReader(reader));
                }
            }
        };
    }

    @Override
    public TouchHandler<?, Body2> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                       Annotation[] methodAnnotations, ServiceFactory serviceFactory) {
        final Type bodyType = type;
        return new TouchHandler<Object, Body2>() {
            @Override
            public Body2 convert(Object value) {
                byte[] json = gson.toJson(value, bodyType).getBytes(StandardCharsets.UTF_8);
                return new TypedByteArray("application/json; charset=UTF-8", json);
            }
        };
    }
}
