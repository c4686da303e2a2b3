// Stand-in for the network SDK's parameter handlers (com.bytedance.retrofit2's ParameterHandler): each applies one argument of a service method to the request being built, as its annotation says (path, query, header, field, part, body, tag...).
package com.bytedance.retrofit2;

import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import unnamed.Body2;
import unnamed.Provider2;
import unnamed.HttpHeader;

abstract class ParameterHandler<T> {

    abstract void apply(RequestBuilder builder, @Nullable T value) throws IOException;

    /** The same handler for each element of an Iterable argument. */
    final ParameterHandler<Iterable<T>> iterable() {
        return new ParameterHandler<Iterable<T>>() {
            @Override
            void apply(RequestBuilder builder, @Nullable Iterable<T> values) throws IOException {
                if (values == null) {
                    return;
                }
                for (T value : values) {
                    ParameterHandler.this.apply(builder, value);
                }
            }
        };
    }

    /** The same handler for each element of an array argument. */
    final ParameterHandler<Object> array() {
        return new ParameterHandler<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            void apply(RequestBuilder builder, @Nullable Object values) throws IOException {
                if (values == null) {
                    return;
                }
                for (int i = 0, size = Array.getLength(values); i < size; i++) {
                    ParameterHandler.this.apply(builder, (T) Array.get(values, i));
                }
            }
        };
    }

    static final class UrlHandler extends ParameterHandler<Object> {
        private final Method method;
        private final int p;

        UrlHandler(Method method, int p) {
            this.method = method;
            this.p = p;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable Object value) {
            if (value == null) {
                throw Config2.parameterError(method, p, "@Url parameter is null.");
            }
            builder.setRelativeUrl(value);
        }
    }

    static final class PathHandler<T> extends ParameterHandler<T> {
        private final Method method;
        private final int p;
        private final String name;
        private final TouchHandler<T, String> converter;
        private final boolean encode;

        PathHandler(Method method, int p, String name, TouchHandler<T, String> converter, boolean encode) {
            this.method = method;
            this.p = p;
            this.name = name;
            this.converter = converter;
            this.encode = encode;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value == null) {
                throw Config2.parameterError(method, p, "Path parameter \"" + name + "\" value must not be null.");
            }
            builder.addPathParam(name, converter.convert(value), encode);
        }
    }

    static final class QueryHandler<T> extends ParameterHandler<T> {
        private final String name;
        private final TouchHandler<T, String> converter;
        private final boolean encode;

        QueryHandler(String name, TouchHandler<T, String> converter, boolean encode) {
            this.name = name;
            this.converter = converter;
            this.encode = encode;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value == null) {
                return;
            }
            String query = converter.convert(value);
            if (query != null) {
                builder.addQueryParam(name, query, encode);
            }
        }
    }

    static final class QueryNameHandler<T> extends ParameterHandler<T> {
        private final TouchHandler<T, String> converter;
        private final boolean encode;

        QueryNameHandler(TouchHandler<T, String> converter, boolean encode) {
            this.converter = converter;
            this.encode = encode;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value != null) {
                builder.addQueryParam(converter.convert(value), "", encode);
            }
        }
    }

    static final class QueryMapHandler<T> extends ParameterHandler<Map<String, T>> {
        private final Method method;
        private final int p;
        private final TouchHandler<T, String> converter;
        private final boolean encode;

        QueryMapHandler(Method method, int p, TouchHandler<T, String> converter, boolean encode) {
            this.method = method;
            this.p = p;
            this.converter = converter;
            this.encode = encode;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable Map<String, T> value) throws IOException {
            // The SDK's callers pass null for "no query parameters" (e.g. INetworkApi.doGet(.., url, null, ..)).
            if (value == null) {
                return;
            }
            for (Map.Entry<String, T> entry : value.entrySet()) {
                if (entry.getKey() == null) {
                    throw Config2.parameterError(method, p, "Query map contained null key.");
                }
                if (entry.getValue() == null) {
                    throw Config2.parameterError(method, p, "Query map contained null value for key '" + entry.getKey() + "'.");
                }
                builder.addQueryParam(entry.getKey(), converter.convert(entry.getValue()), encode);
            }
        }
    }

    static final class QueryObjectHandler extends ParameterHandler<Provider2> {
        @Override
        void apply(RequestBuilder builder, @Nullable Provider2 value) {
            if (value != null && value.getValue() != null) {
                builder.addQueryParam(value.getValue(), "", false);
            }
        }
    }

    static final class HeaderHandler<T> extends ParameterHandler<T> {
        private final String name;
        private final TouchHandler<T, String> converter;

        HeaderHandler(String name, TouchHandler<T, String> converter) {
            this.name = name;
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value == null) {
                return;
            }
            String header = converter.convert(value);
            if (header != null) {
                builder.addHeader(name, header);
            }
        }
    }

    static final class HeaderListHandler extends ParameterHandler<List<HttpHeader>> {
        private final TouchHandler<HttpHeader, HttpHeader> converter;

        HeaderListHandler(TouchHandler<HttpHeader, HttpHeader> converter) {
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable List<HttpHeader> value) throws IOException {
            if (value == null) {
                return;
            }
            for (HttpHeader pair : value) {
                HttpHeader header = converter.convert(pair);
                if (header != null) {
                    builder.addHeader(header.getFirst(), header.getSecond());
                }
            }
        }
    }

    static final class HeaderMapHandler<T> extends ParameterHandler<Map<String, T>> {
        private final Method method;
        private final int p;
        private final TouchHandler<T, String> converter;

        HeaderMapHandler(Method method, int p, TouchHandler<T, String> converter) {
            this.method = method;
            this.p = p;
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable Map<String, T> value) throws IOException {
            if (value == null) {
                throw Config2.parameterError(method, p, "Header map was null.");
            }
            for (Map.Entry<String, T> entry : value.entrySet()) {
                if (entry.getKey() == null) {
                    throw Config2.parameterError(method, p, "Header map contained null key.");
                }
                if (entry.getValue() == null) {
                    throw Config2.parameterError(method, p, "Header map contained null value for key '" + entry.getKey() + "'.");
                }
                builder.addHeader(entry.getKey(), converter.convert(entry.getValue()));
            }
        }
    }

    static final class FieldHandler<T> extends ParameterHandler<T> {
        private final String name;
        private final TouchHandler<T, String> converter;
        private final boolean encode;

        FieldHandler(String name, TouchHandler<T, String> converter, boolean encode) {
            this.name = name;
            this.converter = converter;
            this.encode = encode;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value == null) {
                return;
            }
            String field = converter.convert(value);
            if (field != null) {
                builder.addFormField(name, field, encode);
            }
        }
    }

    static final class FieldMapHandler<T> extends ParameterHandler<Map<String, T>> {
        private final Method method;
        private final int p;
        private final TouchHandler<T, String> converter;
        private final boolean encode;

        FieldMapHandler(Method method, int p, TouchHandler<T, String> converter, boolean encode) {
            this.method = method;
            this.p = p;
            this.converter = converter;
            this.encode = encode;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable Map<String, T> value) throws IOException {
            if (value == null) {
                throw Config2.parameterError(method, p, "Field map was null.");
            }
            for (Map.Entry<String, T> entry : value.entrySet()) {
                if (entry.getKey() == null) {
                    throw Config2.parameterError(method, p, "Field map contained null key.");
                }
                if (entry.getValue() == null) {
                    throw Config2.parameterError(method, p, "Field map contained null value for key '" + entry.getKey() + "'.");
                }
                builder.addFormField(entry.getKey(), converter.convert(entry.getValue()), encode);
            }
        }
    }

    /** A part of the SDK's own multipart body, in the default transfer encoding. */
    static final class PartHandler<T> extends ParameterHandler<T> {
        private final Method method;
        private final int p;
        private final String name;
        private final TouchHandler<T, Body2> converter;

        PartHandler(Method method, int p, String name, TouchHandler<T, Body2> converter) {
            this.method = method;
            this.p = p;
            this.name = name;
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) {
            if (value == null) {
                return;
            }
            try {
                builder.addPart(name, converter.convert(value));
            } catch (IOException e) {
                throw Config2.parameterError(method, e, p, "Unable to convert " + value + " to Body2");
            }
        }
    }

    static final class PartMapHandler<T> extends ParameterHandler<Map<String, T>> {
        private final Method method;
        private final int p;
        private final TouchHandler<T, Body2> converter;
        private final String transferEncoding;

        PartMapHandler(Method method, int p, TouchHandler<T, Body2> converter, String transferEncoding) {
            this.method = method;
            this.p = p;
            this.converter = converter;
            this.transferEncoding = transferEncoding;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable Map<String, T> value) throws IOException {
            if (value == null) {
                throw Config2.parameterError(method, p, "Part map was null.");
            }
            for (Map.Entry<String, T> entry : value.entrySet()) {
                if (entry.getKey() == null) {
                    throw Config2.parameterError(method, p, "Part map contained null key.");
                }
                if (entry.getValue() == null) {
                    throw Config2.parameterError(method, p, "Part map contained null value for key '" + entry.getKey() + "'.");
                }
                builder.addPartWithFilename(entry.getKey(), transferEncoding, converter.convert(entry.getValue()));
            }
        }
    }

    /** An OkHttp multipart part, sent in an OkHttp multipart body. */
    static final class MultipartPartHandler extends ParameterHandler<MultipartBody.Part> {
        static final MultipartPartHandler INSTANCE = new MultipartPartHandler();

        @Override
        void apply(RequestBuilder builder, @Nullable MultipartBody.Part value) {
            if (value != null) {
                builder.markAsMultipart();
                builder.addMultipartPart(value);
            }
        }
    }

    static final class PartBodyHandler extends ParameterHandler<RequestBody> {
        private final Headers headers;

        PartBodyHandler(Headers headers) {
            this.headers = headers;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable RequestBody value) {
            if (value != null) {
                builder.markAsMultipart();
                builder.addPartWithHeaders(headers, value);
            }
        }
    }

    static final class PartMapBodyHandler extends ParameterHandler<Map<String, RequestBody>> {
        private final String transferEncoding;

        PartMapBodyHandler(String transferEncoding) {
            this.transferEncoding = transferEncoding;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable Map<String, RequestBody> value) {
            if (value == null) {
                return;
            }
            builder.markAsMultipart();
            for (Map.Entry<String, RequestBody> entry : value.entrySet()) {
                builder.addPartWithHeaders(Headers.of("Content-Disposition", "form-data; name=\"" + entry.getKey() + "\"",
                        "Content-Transfer-Encoding", transferEncoding), entry.getValue());
            }
        }
    }

    static final class BodyHandler<T> extends ParameterHandler<T> {
        private final Method method;
        private final int p;
        private final boolean allowNull;
        private final TouchHandler<T, Body2> converter;

        BodyHandler(Method method, int p, boolean allowNull, TouchHandler<T, Body2> converter) {
            this.method = method;
            this.p = p;
            this.allowNull = allowNull;
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) {
            if (value == null) {
                if (allowNull) {
                    return;
                }
                throw Config2.parameterError(method, p, "Body parameter value must not be null.");
            }
            try {
                builder.setBodyValue(converter.convert(value));
            } catch (IOException e) {
                throw Config2.parameterError(method, e, p, "Unable to convert " + value + " to Body2");
            }
        }
    }

    /** An OkHttp request body, sent as it is. */
    static final class RawBodyHandler extends ParameterHandler<RequestBody> {
        static final RawBodyHandler INSTANCE = new RawBodyHandler();

        @Override
        void apply(RequestBuilder builder, @Nullable RequestBody value) {
            if (value != null) {
                builder.setBody(value);
            }
        }
    }

    /** Fills a "{name}" placeholder of the HTTP method name. */
    static final class MethodHandler<T> extends ParameterHandler<T> {
        private final String name;
        private final TouchHandler<T, String> converter;

        MethodHandler(String name, TouchHandler<T, String> converter) {
            this.name = name;
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value != null) {
                builder.replacePathParam(name, converter.convert(value));
            }
        }
    }

    /** The request's max length (-1 when unlimited). */
    static final class MaxLengthHandler<T> extends ParameterHandler<T> {
        private final TouchHandler<T, String> converter;

        MaxLengthHandler(TouchHandler<T, String> converter) {
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value != null) {
                builder.setRequestCode(Integer.parseInt(converter.convert(value)));
            }
        }
    }

    /** Whether the common params go with the request. */
    static final class AddCommonParamHandler<T> extends ParameterHandler<T> {
        private final TouchHandler<T, String> converter;

        AddCommonParamHandler(TouchHandler<T, String> converter) {
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value != null) {
                builder.setFormEncoded(Boolean.parseBoolean(converter.convert(value)));
            }
        }
    }

    /** The request's extra info (a request context), which travels as its tag. */
    static final class ExtraInfoHandler<T> extends ParameterHandler<T> {
        private final TouchHandler<T, Object> converter;

        ExtraInfoHandler(TouchHandler<T, Object> converter) {
            this.converter = converter;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) throws IOException {
            if (value != null) {
                builder.setTag(converter.convert(value));
            }
        }
    }

    static final class TagHandler<T> extends ParameterHandler<T> {
        final Class<T> type;

        TagHandler(Class<T> type) {
            this.type = type;
        }

        @Override
        void apply(RequestBuilder builder, @Nullable T value) {
            builder.addTag(type, value);
        }
    }
}
