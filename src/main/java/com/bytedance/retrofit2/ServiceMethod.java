/*
 * Turns one annotated service-interface method into a reusable request template and then applies
 * it to each call. Builder reads all method annotations first, so the verb, relative URL and
 * encoding are known. It then creates one ParameterHandler per parameter, checking each against
 * what came before, and rejects invalid combinations with Config2 errors. This library's own
 * annotations are accepted, and so are the retrofit2.http ones whenever Platform reports Retrofit
 * present. ServiceMethod keeps the builder's results plus client settings from the ServiceFactory.
 * toRequest pushes each call's arguments through the handlers into a fresh RequestBuilder, and
 * toResponse passes the response body to responseConverter.
 */
package com.bytedance.retrofit2;

import android.text.TextUtils;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.DELETE;
import com.bytedance.retrofit2.http.ExtraInfo;
import com.bytedance.retrofit2.http.Field;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.FormUrlEncoded;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.HEAD;
import com.bytedance.retrofit2.http.HTTP;
import com.bytedance.retrofit2.http.Header;
import com.bytedance.retrofit2.http.HeaderList;
import com.bytedance.retrofit2.http.HeaderMap;
import com.bytedance.retrofit2.http.MaxLength;
import com.bytedance.retrofit2.http.Multipart;
import com.bytedance.retrofit2.http.OPTIONS;
import com.bytedance.retrofit2.http.PATCH;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.PUT;
import com.bytedance.retrofit2.http.Part;
import com.bytedance.retrofit2.http.PartMap;
import com.bytedance.retrofit2.http.Path;
import com.bytedance.retrofit2.http.Priority;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.QueryMap;
import com.bytedance.retrofit2.http.QueryName;
import com.bytedance.retrofit2.http.RequestPriority;
import com.bytedance.retrofit2.http.ServiceType;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Tag;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.http.ext.QueryObject;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import unnamed.CallFactory;
import unnamed.TypedBody;
import kotlin.coroutines.Continuation;
import unnamed.HttpRequest;
import unnamed.CallInterceptor;
import unnamed.Provider2;
import unnamed.RequestMetrics;
import unnamed.RequestTarget;
import unnamed.HttpHeader;
import unnamed.BaseUrlProvider;

/**
 * Holds everything toRequest needs that does not change between calls, so a single instance can
 * build any number of requests. Only callContext and responseConverter can be changed after
 * construction.
 */
final class ServiceMethod<T> {
    /**
     * These three fields and httpClient come from the ServiceFactory rather than from annotations,
     * and the constructor reads them once through its getters.
     */
    final CallFactory.Provider2 callFactory;
    final List<CallInterceptor> interceptors;
    final Executor callbackExecutor;
    /**
     * Handed to every RequestBuilder together with relativeUrl. It is the value of the factory's
     * getEndpoint at construction time.
     */
    private final BaseUrlProvider httpClient;
    /**
     * Public and non-final, unlike the request settings. toResponse reads it on every call, so
     * replacing it changes how later responses are converted.
     */
    public TouchHandler<TypedBody, T> responseConverter;
    final String httpMethod;
    private final String relativeUrl;
    private final boolean hasBody;
    private final boolean hasPathParams;
    private final boolean hasQuery;
    /**
     * Indexed by parameter position, matching the args array given to toRequest. For a suspend
     * method the last slot is null, because parseParameter returns null for the Continuation, and
     * toRequest stops before that slot.
     */
    private final ParameterHandler<?>[] parameterHandlers;
    @Nullable
    private final List<HttpHeader> headers;
    private final String contentType;
    final int priority;
    final int requestPriority;
    final String serviceType;
    final boolean isStreaming;
    final int cacheTimeout;
    final boolean enabled;
    final int flags;
    final Object tag;
    final Method method;
    final boolean isKotlinSuspend;
    /**
     * The only field with a setter. toRequest does not pass it to RequestBuilder.
     */
    private RequestMetrics callContext;
    private final boolean recordEnabled;

    /**
     * By the time build calls this, every combination check has passed, so the constructor only
     * copies state. Several builder fields are copied under different names, so match them by the
     * assignments below rather than by name.
     */
    ServiceMethod(Builder<T> builder) {
        this.callFactory = builder.retrofit.getClientProvider();
        this.interceptors = builder.retrofit.getInterceptors();
        this.callbackExecutor = builder.retrofit.getCallbackExecutor();
        this.httpClient = builder.retrofit.getEndpoint();
        this.responseConverter = builder.responseConverter;
        this.httpMethod = builder.httpMethodName;
        this.relativeUrl = builder.urlPath;
        this.hasBody = builder.hasBodyMethod;
        // This field receives the form-encoding flag, and hasQuery below receives the multipart
        // flag. RequestBuilder gets them in those positions.
        this.hasPathParams = builder.isFormEncoded;
        this.hasQuery = builder.isMultipart;
        this.parameterHandlers = builder.parameterHandlers;
        this.headers = builder.headerList;
        this.contentType = builder.bodyContentType;
        this.priority = builder.priority;
        this.requestPriority = builder.requestPriority;
        this.serviceType = builder.serviceType;
        this.isStreaming = builder.isStreaming;
        this.cacheTimeout = builder.cacheTimeout;
        this.enabled = builder.enabled;
        this.flags = builder.flags;
        this.tag = builder.tag;
        this.method = builder.method;
        builder.retrofit.getCallFactory();
        // Mirrors the flag that parseParameter sets when the last parameter is an unannotated
        // Continuation.
        if (builder.isKotlinSuspend) {
            this.isKotlinSuspend = true;
        } else {
            this.isKotlinSuspend = false;
        }
        this.callContext = builder.callContext;
        this.recordEnabled = builder.recordEnabled;
    }

    /**
     * Parses the method's annotations afresh on every call. Any misuse surfaces here as the
     * exception from Config2.methodError or parameterError, before any request is built.
     */
    static ServiceMethod create(ServiceFactory retrofit, Method method, RequestMetrics callContext) {
        return new Builder<>(retrofit, method, callContext).build();
    }

    public RequestMetrics getCallContext() {
        return this.callContext;
    }

    /**
     * Replaces the metrics object that create received. Building requests does not depend on it.
     */
    public void setCallContext(RequestMetrics requestMetrics) {
        this.callContext = requestMetrics;
    }

    /**
     * Builds a fresh RequestBuilder for each call. Handler i receives argument i.
     */
    HttpRequest toRequest(RequestTarget requestTarget, Object... args) throws IOException {
        // A new RequestBuilder for every call keeps one call's path, query, header and body values
        // from carrying over to the next. The static settings are passed positionally, so the
        // order of these arguments must match RequestBuilder's constructor.
        RequestBuilder requestBuilderCreateRequestBuilder;
        int length;
        requestBuilderCreateRequestBuilder = new RequestBuilder(this.httpMethod, this.httpClient, this.relativeUrl, this.headers, this.contentType, this.priority, this.requestPriority, this.isStreaming, this.cacheTimeout, this.enabled, this.flags, this.tag, this.hasBody, this.hasPathParams, this.hasQuery, this.serviceType, this.recordEnabled);
        ParameterHandler<?>[] parameterHandlerArr = this.parameterHandlers;
        // Reflection can hand over null for a method with no parameters, so null is treated as an
        // empty argument list.
        if (args != null) {
            length = args.length;
        } else {
            length = 0;
        }
        // The count is checked before the suspend adjustment, so args must still include the
        // continuation. A null args counts as zero arguments, which matches only a method with
        // no parameters.
        if (length != parameterHandlerArr.length) {
            throw new IllegalArgumentException("Argument count (" + length + ") doesn't match expected count (" + parameterHandlerArr.length + ")");
        }
        // The trailing continuation of a suspend function is not a request argument.
        if (this.isKotlinSuspend) {
            // Example: a suspend method with two annotated parameters receives three args and has
            // three handlers. The count check passes with 3 == 3, and after this step the loop
            // applies handlers 0 and 1 only.
            length--;
        }
        // Built alongside the handler loop, so the recorded arguments exclude the continuation and
        // match exactly what the handlers saw.
        ArrayList arrayList = new ArrayList(length);
        for (int i = 0; i < length; i++) {
            // The raw cast lets an Object argument reach a handler whose type parameter is a
            // wildcard. The handler for position i was built from the declared type of parameter
            // i.
            arrayList.add(args[i]);
            ((ParameterHandler) parameterHandlerArr[i]).apply(requestBuilderCreateRequestBuilder, args[i]);
        }
        // Attaches the reflected method and its arguments to the request under the Invocation
        // class key. This runs after every handler, so a handler cannot overwrite this tag.
        requestBuilderCreateRequestBuilder.addTag(Invocation.class, new Invocation(this.method, arrayList));
        // Resolves the accumulated URL, headers and body against requestTarget into the finished
        // HttpRequest.
        return requestBuilderCreateRequestBuilder.build(requestTarget);
    }

    /**
     * Conversion is entirely up to responseConverter. An IOException from it propagates to the
     * caller unchanged.
     */
    T toResponse(TypedBody compressible) throws IOException {
        return this.responseConverter.convert(compressible);
    }

    /**
     * Mutable state gathered while parsing. The has* flags record what earlier annotations and
     * parameters declared, so that later ones can be checked against them. That makes the order of
     * parsing significant: method annotations first, then parameters from left to right.
     */
    static final class Builder<T> {
        /**
         * Matches a {name} placeholder whose name starts with a letter and continues with letters,
         * digits, underscores or hyphens; group 1 is the name without braces. For
         * "/users/{user-id}/posts" it yields user-id, while "{9x}" does not match at all.
         */
        private static final Pattern PARAM_URL_REGEX = Pattern.compile("\\{([a-zA-Z][a-zA-Z0-9_-]*)\\}");
        /**
         * The same name grammar without braces. It is used with matches(), so the whole string
         * must conform: "user_id" passes, while "user id" and "1st" fail.
         */
        private static final Pattern PARAM_NAME_REGEX = Pattern.compile("[a-zA-Z][a-zA-Z0-9_-]*");
        boolean hasFormFields;
        boolean hasBodyAnnotation;
        boolean hasPartAnnotation;
        boolean hasPathAnnotation;
        boolean hasMethodAnnotation;
        boolean hasQueryName;
        boolean hasQueryAnnotation;
        boolean hasQueryMap;
        boolean hasUrl;
        boolean hasBodyMethod;
        @Nullable
        String httpMethodName;
        boolean isFormEncoded;
        @Nullable
        String urlPath;
        boolean isMultipart;
        @Nullable
        List<HttpHeader> headerList;
        @Nullable
        String bodyContentType;
        @Nullable
        TouchHandler<TypedBody, T> responseConverter;
        /**
         * Assigned together with urlPath, so it is non-null whenever urlPath is.
         * validatePathParameterName depends on that.
         */
        Set<String> relativeUrlParamNames;
        @Nullable
        String urlPathParam;
        @Nullable
        ParameterHandler<?>[] parameterHandlers;
        boolean isKotlinSuspend;
        boolean recordEnabled;
        /**
         * Starting values copied into ServiceMethod when no annotation overrides them.
         */
        int priority = 1;
        String serviceType = "";
        boolean isStreaming = false;
        int cacheTimeout = -1;
        boolean enabled = true;
        int flags = 0;
        boolean hasRequestBody = false;
        Object tag = null;
        int requestPriority = 3;
        final ServiceFactory retrofit;
        final Method method;
        final Annotation[] methodAnnotations;
        final Type[] parameterTypes;
        final Annotation[][] parameterAnnotations;
        final RequestMetrics callContext;

        /**
         * Reflection results are captured once here. parameterAnnotations and parameterTypes have
         * one entry per declared parameter, including a Kotlin continuation.
         */
        Builder(ServiceFactory retrofit, Method method, RequestMetrics requestMetrics) {
            this.retrofit = retrofit;
            this.method = method;
            this.methodAnnotations = method.getAnnotations();
            this.parameterTypes = method.getGenericParameterTypes();
            this.parameterAnnotations = method.getParameterAnnotations();
            this.callContext = requestMetrics;
        }

        ServiceMethod build() {
            // Every method annotation is read before any parameter, because parameter checks
            // depend on httpMethodName, urlPath, isFormEncoded and isMultipart already being
            // final.
            for (Annotation annotation : this.methodAnnotations) {
                parseMethodAnnotation(annotation);
                // Both parsers see each annotation. An annotation matches instanceof in at most
                // one of them, so the other call has no effect.
                if (Platform.isRetrofitPresent()) {
                    parseMethodAnnotationCompat(annotation);
                }
            }
            String httpMethod = this.httpMethodName;
            if (httpMethod == null) {
                throw Config2.methodError(this.method, "HTTP method annotation is required (e.g., @GET, @POST, etc.).", new Object[0]);
            }
            // Example: @GET together with @Multipart fails here. @HTTP(method = "{verb}", path =
            // "x") with @Multipart passes, because the placeholder set hasRequestBody.
            if (!this.hasBodyMethod && !this.hasRequestBody) {
                if (this.isMultipart) {
                    throw Config2.methodError(this.method, "Multipart can only be specified on HTTP methods with request body (e.g., @POST).", new Object[0]);
                }
                if (this.isFormEncoded) {
                    throw Config2.methodError(this.method, "FormUrlEncoded can only be specified on HTTP methods with request body (e.g., @POST).", new Object[0]);
                }
            }
            // Handlers are stored in the field as they are created, so the @Tag check in a later
            // parameter can look back at earlier slots.
            int parameterCount = this.parameterAnnotations.length;
            this.parameterHandlers = new ParameterHandler[parameterCount];
            int lastParameterIndex = parameterCount - 1;
            for (int i = 0; i < parameterCount; i++) {
                // Only the final index may be a Continuation. A Continuation in any earlier
                // position is reported as an unannotated parameter.
                this.parameterHandlers[i] = parseParameter(i, this.parameterTypes[i], this.parameterAnnotations[i], i == lastParameterIndex);
            }
            // urlPath stays null when the verb annotation's path is empty. @GET("") therefore
            // requires a @Url parameter, and a method with neither fails here.
            if (this.urlPath == null && !this.hasUrl) {
                throw Config2.methodError(this.method, "Missing either @%s URL or @Url parameter.", httpMethod);
            }
            boolean formEncoded = this.isFormEncoded;
            // Applies only to a method without a body-carrying verb, without a method-name
            // placeholder and without either encoding. The @Body branch already rejected @Body
            // combined with form or multipart encoding.
            if (!formEncoded && !this.isMultipart && !this.hasBodyMethod && !this.hasRequestBody && this.hasBodyAnnotation) {
                throw Config2.methodError(this.method, "Non-body HTTP method cannot contain @Body.", new Object[0]);
            }
            // hasFormFields is set by any @Field, and by a @FieldMap whose type checks passed. A
            // form-encoded method with only other parameters fails here.
            if (formEncoded && !this.hasFormFields) {
                throw Config2.methodError(this.method, "Form-encoded method must contain at least one @Field.", new Object[0]);
            }
            // Returns for every non-multipart method, and for a multipart one only when at least
            // one @Part or @PartMap was seen.
            if (!this.isMultipart || this.hasPartAnnotation) {
                return new ServiceMethod<>(this);
            }
            throw Config2.methodError(this.method, "Multipart method must contain at least one @Part.", new Object[0]);
        }

        private void parseMethodAnnotation(Annotation annotation) {
            if (annotation instanceof DELETE) {
                parseHttpMethodAndPath("DELETE", ((DELETE) annotation).value(), false);
                return;
            }
            if (annotation instanceof GET) {
                parseHttpMethodAndPath("GET", ((GET) annotation).value(), false);
                return;
            }
            if (annotation instanceof HEAD) {
                parseHttpMethodAndPath("HEAD", ((HEAD) annotation).value(), false);
                return;
            }
            if (annotation instanceof PATCH) {
                parseHttpMethodAndPath("PATCH", ((PATCH) annotation).value(), true);
                return;
            }
            if (annotation instanceof POST) {
                parseHttpMethodAndPath("POST", ((POST) annotation).value(), true);
                return;
            }
            if (annotation instanceof PUT) {
                parseHttpMethodAndPath("PUT", ((PUT) annotation).value(), true);
                return;
            }
            if (annotation instanceof OPTIONS) {
                parseHttpMethodAndPath("OPTIONS", ((OPTIONS) annotation).value(), false);
                return;
            }
            if (annotation instanceof HTTP) {
                HTTP http = (HTTP) annotation;
                parseHttpMethodAndPath(http.method(), http.path(), http.hasBody());
                return;
            }
            // The list is assigned, not merged, so a second @Headers from the other annotation
            // family replaces the first one's headers. A Content-Type in the later one also
            // overwrites bodyContentType.
            if (annotation instanceof com.bytedance.retrofit2.http.Headers) {
                String[] strArrValue = ((com.bytedance.retrofit2.http.Headers) annotation).value();
                if (strArrValue.length == 0) {
                    throw Config2.methodError(this.method, "@Headers annotation is empty.", new Object[0]);
                }
                this.headerList = parseHeaders(strArrValue);
                return;
            }
            // Each encoding annotation checks the other's flag. The conflict is therefore caught
            // whichever of the two appears first in getAnnotations.
            if (annotation instanceof Multipart) {
                if (!this.isFormEncoded) {
                    this.isMultipart = true;
                    return;
                }
                throw Config2.methodError(this.method, "Only one encoding annotation is allowed.", new Object[0]);
            }
            if (annotation instanceof FormUrlEncoded) {
                FormUrlEncoded formUrlEncoded = (FormUrlEncoded) annotation;
                if (!this.isMultipart) {
                    this.isFormEncoded = true;
                    // Only this native form annotation sets recordEnabled. The constructor then
                    // copies it into ServiceMethod for every request.
                    this.recordEnabled = formUrlEncoded.enableRecord();
                    return;
                }
                throw Config2.methodError(this.method, "Only one encoding annotation is allowed.", new Object[0]);
            }
            if (annotation instanceof Streaming) {
                this.isStreaming = true;
                return;
            }
            // These three are simple overrides of the builder's starting values, read into
            // ServiceMethod and passed to each RequestBuilder.
            if (annotation instanceof Priority) {
                this.priority = ((Priority) annotation).value();
            } else if (annotation instanceof ServiceType) {
                this.serviceType = ((ServiceType) annotation).value();
            } else if (annotation instanceof RequestPriority) {
                this.requestPriority = ((RequestPriority) annotation).value();
            }
        }

        private void parseMethodAnnotationCompat(Annotation annotation) {
            if (annotation instanceof retrofit2.http.DELETE) {
                parseHttpMethodAndPath("DELETE", ((retrofit2.http.DELETE) annotation).value(), false);
                return;
            }
            if (annotation instanceof retrofit2.http.GET) {
                parseHttpMethodAndPath("GET", ((retrofit2.http.GET) annotation).value(), false);
                return;
            }
            if (annotation instanceof retrofit2.http.HEAD) {
                parseHttpMethodAndPath("HEAD", ((retrofit2.http.HEAD) annotation).value(), false);
                return;
            }
            if (annotation instanceof retrofit2.http.PATCH) {
                parseHttpMethodAndPath("PATCH", ((retrofit2.http.PATCH) annotation).value(), true);
                return;
            }
            if (annotation instanceof retrofit2.http.POST) {
                parseHttpMethodAndPath("POST", ((retrofit2.http.POST) annotation).value(), true);
                return;
            }
            if (annotation instanceof retrofit2.http.PUT) {
                parseHttpMethodAndPath("PUT", ((retrofit2.http.PUT) annotation).value(), true);
                return;
            }
            if (annotation instanceof retrofit2.http.OPTIONS) {
                parseHttpMethodAndPath("OPTIONS", ((retrofit2.http.OPTIONS) annotation).value(), false);
                return;
            }
            if (annotation instanceof retrofit2.http.HTTP) {
                retrofit2.http.HTTP http = (retrofit2.http.HTTP) annotation;
                parseHttpMethodAndPath(http.method(), http.path(), http.hasBody());
                return;
            }
            if (annotation instanceof retrofit2.http.Headers) {
                String[] strArrValue = ((retrofit2.http.Headers) annotation).value();
                if (strArrValue.length == 0) {
                    throw Config2.methodError(this.method, "@Headers annotation is empty.", new Object[0]);
                }
                this.headerList = parseHeaders(strArrValue);
                return;
            }
            if (annotation instanceof retrofit2.http.Multipart) {
                if (!this.isFormEncoded) {
                    this.isMultipart = true;
                    return;
                }
                throw Config2.methodError(this.method, "Only one encoding annotation is allowed.", new Object[0]);
            }
            if (annotation instanceof retrofit2.http.FormUrlEncoded) {
                if (!this.isMultipart) {
                    this.isFormEncoded = true;
                    return;
                }
                throw Config2.methodError(this.method, "Only one encoding annotation is allowed.", new Object[0]);
            }
            if (annotation instanceof retrofit2.http.Streaming) {
                this.isStreaming = true;
            }
        }

        private void parseHttpMethodAndPath(String httpMethod, String value, boolean hasBody) {
            String previousMethod = this.httpMethodName;
            if (previousMethod != null) {
                throw Config2.methodError(this.method, "Only one HTTP method is allowed. Found: %s and %s.", previousMethod, httpMethod);
            }
            this.httpMethodName = httpMethod;
            // A placeholder in the method name is filled by a @Method parameter and implies a body.
            if (httpMethod != null) {
                this.urlPathParam = getUrlParameterName(httpMethod);
            }
            // This method runs at most once per builder, since a second call throws above.
            // urlPathParam and hasRequestBody therefore reflect only the chosen verb.
            if (this.urlPathParam != null) {
                this.hasRequestBody = true;
            }
            this.hasBodyMethod = hasBody;
            // An empty path returns before urlPath and relativeUrlParamNames are set. That is what
            // later forces a @Url parameter in build.
            if (value.isEmpty()) {
                return;
            }
            // The argument 63 is the character code of '?'. Only text after the first '?' is
            // checked, and only when something follows it: "items?sort={order}" is rejected, while
            // "items?" and "items/{id}" pass.
            int iIndexOf = value.indexOf(63);
            if (iIndexOf != -1 && iIndexOf < value.length() - 1) {
                try {
                    String strSubstring = value.substring(iIndexOf + 1);
                    if (PARAM_URL_REGEX.matcher(strSubstring).find()) {
                        throw Config2.methodError(this.method, "URL query string \"%s\" must not have replace block. For dynamic query parameters use @Query.", strSubstring);
                    }
                } catch (IllegalArgumentException e) {
                    if (e.getMessage().contains("URL query string")) {
                        throw e;
                    }
                }
            }
            this.urlPath = value;
            // Placeholder names from the whole value, including any part after '?'. The check
            // above has already made sure that part contains none.
            this.relativeUrlParamNames = parsePathParameters(value);
        }

        /**
         * Splits each "Name: Value" string at its first colon. Content-Type is diverted into
         * bodyContentType instead of the returned list.
         */
        private List<HttpHeader> parseHeaders(String[] values) {
            ArrayList arrayList = new ArrayList();
            for (String headerLine : values) {
                // The argument 58 is the character code of ':'. Example: "Accept: text/plain"
                // gives name "Accept" and value "text/plain". The name is not trimmed, so spaces
                // before the colon stay part of it.
                int iIndexOf = headerLine.indexOf(58);
                // Rejects a missing colon, an empty name (colon first) and a colon as the last
                // character. "X-A:" fails here, but "X-A: " passes with an empty trimmed value.
                if (iIndexOf == -1 || iIndexOf == 0 || iIndexOf == headerLine.length() - 1) {
                    throw Config2.methodError(this.method, "@Headers value must be in the form \"Name: Value\". Found: \"%s\"", headerLine);
                }
                String strSubstring = headerLine.substring(0, iIndexOf);
                String strTrim = headerLine.substring(iIndexOf + 1).trim();
                // Matched case-insensitively. If several Content-Type entries appear, the last
                // one's value is kept.
                if ("Content-Type".equalsIgnoreCase(strSubstring)) {
                    this.bodyContentType = strTrim;
                } else {
                    arrayList.add(new HttpHeader(strSubstring, strTrim));
                }
            }
            return arrayList;
        }

        /**
         * Returns exactly one handler per parameter. Annotations that neither parser recognizes,
         * such as nullability markers, are ignored, so a parameter may carry them alongside a
         * single request annotation.
         */
        private ParameterHandler<?> parseParameter(int p, Type type, @Nullable Annotation[] annotations, boolean isLastParameter) {
            ParameterHandler<?> parameterHandlerParseParameterAnnotation = null;
            if (annotations != null) {
                for (Annotation annotation : annotations) {
                    ParameterHandler<?> annotationHandler = parseParameterAnnotation(p, type, annotations, annotation);
                    // The retrofit2.http parser is consulted only when the native parser did not
                    // recognize the annotation, and only when Platform reports Retrofit present.
                    if (annotationHandler == null && Platform.isRetrofitPresent()) {
                        annotationHandler = parseParameterAnnotationCompat(p, type, annotations, annotation);
                    }
                    if (annotationHandler != null) {
                        // Two recognized annotations on one parameter, even from different
                        // families, are rejected rather than having one win.
                        if (parameterHandlerParseParameterAnnotation != null) {
                            throw Config2.parameterError(this.method, p, "Multiple Retrofit annotations found, only one allowed.", new Object[0]);
                        }
                        parameterHandlerParseParameterAnnotation = annotationHandler;
                    }
                }
            }
            if (parameterHandlerParseParameterAnnotation == null) {
                // An unannotated trailing Continuation marks a Kotlin suspend function.
                try {
                    // getRawType strips the type arguments, so Continuation<? super String>
                    // matches.
                    if (isLastParameter && Config2.getRawType(type) == Continuation.class) {
                        this.isKotlinSuspend = true;
                        return null;
                    }
                } catch (NoClassDefFoundError e) {
                }
                throw Config2.parameterError(this.method, p, "No Retrofit annotation found.", new Object[0]);
            }
            return parameterHandlerParseParameterAnnotation;
        }

        /**
         * Returns null when the annotation is not one of this library's parameter annotations, so
         * parseParameter can try the compat parser or ignore it. Recognized annotations either
         * return a handler or throw, and many branches also set builder flags that later
         * parameters and build depend on.
         */
        @Nullable
        private ParameterHandler<?> parseParameterAnnotation(int p, Type type, Annotation[] annotations, Annotation annotation) {
            // @Url must come before any query parameter and cannot appear with @Path or with a
            // path in the verb annotation. Because parameters are parsed left to right, a @Query
            // followed by a @Url fails, while the reverse order is allowed.
            if (annotation instanceof Url) {
                validateParameterType(p, type);
                if (this.hasUrl) {
                    throw Config2.parameterError(this.method, p, "Multiple @Url method annotations found.", new Object[0]);
                }
                if (this.hasPathAnnotation) {
                    throw Config2.parameterError(this.method, p, "@Path parameters may not be used with @Url.", new Object[0]);
                }
                if (this.hasQueryAnnotation) {
                    throw Config2.parameterError(this.method, p, "A @Url parameter must not come after a @Query.", new Object[0]);
                }
                if (this.urlPath != null) {
                    throw Config2.parameterError(this.method, p, "@Url cannot be used with @%s URL", this.httpMethodName);
                }
                if (this.hasQueryName) {
                    throw Config2.parameterError(this.method, p, "A @Url parameter must not come after a @QueryName.", new Object[0]);
                }
                if (this.hasQueryMap) {
                    throw Config2.parameterError(this.method, p, "A @Url parameter must not come after a @QueryMap.", new Object[0]);
                }
                this.hasUrl = true;
                // android.net.Uri is matched by class name, and only the exact class counts. Any
                // other type, such as a custom URL wrapper, is rejected even after hasUrl was set.
                if (type != String.class && type != URI.class && (!(type instanceof Class) || !"android.net.Uri".equals(((Class) type).getName()))) {
                    throw Config2.parameterError(this.method, p, "@Url must be String, java.net.URI, or android.net.Uri type.", new Object[0]);
                }
                return new ParameterHandler.UrlHandler(this.method, p);
            }
            // @Path needs a non-empty relative URL and must come before any query annotation. Its
            // name must be a placeholder in that URL, as checked by validatePathParameterName.
            if (annotation instanceof Path) {
                validateParameterType(p, type);
                if (this.hasQueryAnnotation) {
                    throw Config2.parameterError(this.method, p, "A @Path parameter must not come after a @Query.", new Object[0]);
                }
                if (this.hasUrl) {
                    throw Config2.parameterError(this.method, p, "@Path parameters may not be used with @Url.", new Object[0]);
                }
                if (this.urlPath == null) {
                    throw Config2.parameterError(this.method, p, "@Path can only be used with relative url on @%s", this.httpMethodName);
                }
                if (this.hasQueryName) {
                    throw Config2.parameterError(this.method, p, "A @Path parameter must not come after a @QueryName.", new Object[0]);
                }
                if (this.hasQueryMap) {
                    throw Config2.parameterError(this.method, p, "A @Path parameter must not come after a @QueryMap.", new Object[0]);
                }
                this.hasPathAnnotation = true;
                Path path = (Path) annotation;
                String strValue = path.value();
                validatePathParameterName(p, strValue);
                // The annotation's encode() value is passed as is. The compat branch negates
                // retrofit2's encoded() to produce the same meaning.
                return new ParameterHandler.PathHandler(this.method, p, strValue, this.retrofit.stringConverter2(type, annotations), path.encode());
            }
            // Collection and array parameters get a converter for their element type and a handler
            // wrapped by iterable() or array(). For example, List<Long> uses a Long converter, and
            // int[] a converter for boxed Integer.
            if (annotation instanceof Query) {
                validateParameterType(p, type);
                Query query = (Query) annotation;
                String strValue = query.value();
                boolean zEncode = query.encode();
                Class<?> rawType = Config2.getRawType(type);
                // Set before the type is inspected, so a later @Url or @Path is refused once any
                // @Query has been declared.
                this.hasQueryAnnotation = true;
                if (Iterable.class.isAssignableFrom(rawType)) {
                    if (type instanceof ParameterizedType) {
                        return new ParameterHandler.QueryHandler(strValue, this.retrofit.stringConverter2(Config2.getParameterUpperBound(0, (ParameterizedType) type), annotations), zEncode).iterable();
                    }
                    // A raw List or Iterable has no element type to convert, so it is rejected
                    // with a message naming the raw type, such as List<String>.
                    throw Config2.parameterError(this.method, p, rawType.getSimpleName() + " must include generic type (e.g., " + rawType.getSimpleName() + "<String>)", new Object[0]);
                }
                if (rawType.isArray()) {
                    return new ParameterHandler.QueryHandler(strValue, this.retrofit.stringConverter2(boxed(rawType.getComponentType()), annotations), zEncode).array();
                }
                return new ParameterHandler.QueryHandler(strValue, this.retrofit.stringConverter2(type, annotations), zEncode);
            }
            // Same shape rules as @Query. The handler receives encoded() directly, with no
            // negation, in both this branch and the compat branch.
            if (annotation instanceof QueryName) {
                validateParameterType(p, type);
                boolean zEncoded = ((QueryName) annotation).encoded();
                Class<?> rawType = Config2.getRawType(type);
                this.hasQueryName = true;
                if (Iterable.class.isAssignableFrom(rawType)) {
                    if (type instanceof ParameterizedType) {
                        return new ParameterHandler.QueryNameHandler(this.retrofit.stringConverter2(Config2.getParameterUpperBound(0, (ParameterizedType) type), annotations), zEncoded).iterable();
                    }
                    throw Config2.parameterError(this.method, p, rawType.getSimpleName() + " must include generic type (e.g., " + rawType.getSimpleName() + "<String>)", new Object[0]);
                }
                if (rawType.isArray()) {
                    return new ParameterHandler.QueryNameHandler(this.retrofit.stringConverter2(boxed(rawType.getComponentType()), annotations), zEncoded).array();
                }
                return new ParameterHandler.QueryNameHandler(this.retrofit.stringConverter2(type, annotations), zEncoded);
            }
            // getSupertype resolves the Map view of subtypes. A parameter declared as a class
            // extending HashMap<String, Integer> is read as Map<String, Integer>, giving key
            // String and an Integer value converter.
            if (annotation instanceof QueryMap) {
                validateParameterType(p, type);
                Class<?> rawType = Config2.getRawType(type);
                this.hasQueryMap = true;
                if (Map.class.isAssignableFrom(rawType)) {
                    Type supertype = Config2.getSupertype(type, rawType, Map.class);
                    if (supertype instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) supertype;
                        Type parameterUpperBound = Config2.getParameterUpperBound(0, parameterizedType);
                        // The key must be exactly String. Map<Object, String> or Map<CharSequence,
                        // String> fails.
                        if (String.class == parameterUpperBound) {
                            return new ParameterHandler.QueryMapHandler(this.method, p, this.retrofit.stringConverter2(Config2.getParameterUpperBound(1, parameterizedType), annotations), ((QueryMap) annotation).encode());
                        }
                        throw Config2.parameterError(this.method, p, "@QueryMap keys must be of type String: " + parameterUpperBound, new Object[0]);
                    }
                    throw Config2.parameterError(this.method, p, "Map must include generic types (e.g., Map<String, String>)", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@QueryMap parameter type must be Map.", new Object[0]);
            }
            // Like @Query, collections and arrays repeat the header once per element through
            // iterable() or array(). It sets no ordering flag, so header parameters may appear
            // anywhere.
            if (annotation instanceof Header) {
                validateParameterType(p, type);
                String strValue = ((Header) annotation).value();
                Class<Iterable> cls = Iterable.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    if (type instanceof ParameterizedType) {
                        return new ParameterHandler.HeaderHandler(strValue, this.retrofit.stringConverter2(Config2.getParameterUpperBound(0, (ParameterizedType) type), annotations)).iterable();
                    }
                    throw Config2.parameterError(this.method, p, rawType.getSimpleName() + " must include generic type (e.g., " + rawType.getSimpleName() + "<String>)", new Object[0]);
                }
                if (rawType.isArray()) {
                    return new ParameterHandler.HeaderHandler(strValue, this.retrofit.stringConverter2(boxed(rawType.getComponentType()), annotations)).array();
                }
                return new ParameterHandler.HeaderHandler(strValue, this.retrofit.stringConverter2(type, annotations));
            }
            // The element type must be exactly HttpHeader, and it uses headerConverter2 rather
            // than stringConverter2.
            if (annotation instanceof HeaderList) {
                Class<List> cls = List.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    Type supertype = Config2.getSupertype(type, rawType, List.class);
                    if (supertype instanceof ParameterizedType) {
                        Type parameterUpperBound = Config2.getParameterUpperBound(0, (ParameterizedType) supertype);
                        if (HttpHeader.class == parameterUpperBound) {
                            return new ParameterHandler.HeaderListHandler(this.retrofit.headerConverter2(parameterUpperBound, annotations));
                        }
                        throw Config2.parameterError(this.method, p, "@HeaderList keys must be of type retrofit.client.Header: " + parameterUpperBound, new Object[0]);
                    }
                    throw Config2.parameterError(this.method, p, "List must include generic types (e.g., List<Header>)", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@HeaderList parameter type must be List.", new Object[0]);
            }
            // Same key and generic rules as @QueryMap. Values go through a string converter built
            // for the map's second type argument.
            if (annotation instanceof HeaderMap) {
                validateParameterType(p, type);
                Class<Map> cls = Map.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    Type supertype = Config2.getSupertype(type, rawType, Map.class);
                    if (supertype instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) supertype;
                        Type parameterUpperBound = Config2.getParameterUpperBound(0, parameterizedType);
                        if (String.class == parameterUpperBound) {
                            return new ParameterHandler.HeaderMapHandler(this.method, p, this.retrofit.stringConverter2(Config2.getParameterUpperBound(1, parameterizedType), annotations));
                        }
                        throw Config2.parameterError(this.method, p, "@HeaderMap keys must be of type String: " + parameterUpperBound, new Object[0]);
                    }
                    throw Config2.parameterError(this.method, p, "Map must include generic types (e.g., Map<String, String>)", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@HeaderMap parameter type must be Map.", new Object[0]);
            }
            // isFormEncoded is already settled here, because build parses method annotations
            // before any parameter.
            if (annotation instanceof Field) {
                validateParameterType(p, type);
                if (!this.isFormEncoded) {
                    throw Config2.parameterError(this.method, p, "@Field parameters can only be used with form encoding.", new Object[0]);
                }
                Field field = (Field) annotation;
                String strValue = field.value();
                boolean zEncode = field.encode();
                this.hasFormFields = true;
                Class<Iterable> cls = Iterable.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    if (type instanceof ParameterizedType) {
                        return new ParameterHandler.FieldHandler(strValue, this.retrofit.stringConverter2(Config2.getParameterUpperBound(0, (ParameterizedType) type), annotations), zEncode).iterable();
                    }
                    throw Config2.parameterError(this.method, p, rawType.getSimpleName() + " must include generic type (e.g., " + rawType.getSimpleName() + "<String>)", new Object[0]);
                }
                if (rawType.isArray()) {
                    return new ParameterHandler.FieldHandler(strValue, this.retrofit.stringConverter2(boxed(rawType.getComponentType()), annotations), zEncode).array();
                }
                return new ParameterHandler.FieldHandler(strValue, this.retrofit.stringConverter2(type, annotations), zEncode);
            }
            if (annotation instanceof FieldMap) {
                validateParameterType(p, type);
                if (!this.isFormEncoded) {
                    throw Config2.parameterError(this.method, p, "@FieldMap parameters can only be used with form encoding.", new Object[0]);
                }
                Class<Map> cls = Map.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    Type supertype = Config2.getSupertype(type, rawType, Map.class);
                    if (supertype instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) supertype;
                        Type parameterUpperBound = Config2.getParameterUpperBound(0, parameterizedType);
                        if (String.class == parameterUpperBound) {
                            Type valueType = Config2.getParameterUpperBound(1, parameterizedType);
                            // Unlike @Field, hasFormFields is set only after the key type is
                            // confirmed. A rejected @FieldMap never counts toward build's
                            // form-field requirement.
                            this.hasFormFields = true;
                            return new ParameterHandler.FieldMapHandler(this.method, p, this.retrofit.stringConverter2(valueType, annotations), ((FieldMap) annotation).encode());
                        }
                        throw Config2.parameterError(this.method, p, "@FieldMap keys must be of type String: " + parameterUpperBound, new Object[0]);
                    }
                    throw Config2.parameterError(this.method, p, "Map must include generic types (e.g., Map<String, String>)", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@FieldMap parameter type must be Map.", new Object[0]);
            }
            // parsePart first tries the shapes that need no converter: MultipartBody.Part,
            // RequestBody and their collections or arrays. Only when none fits does this fall back
            // to a PartHandler with a request-body converter for the declared type.
            if (annotation instanceof Part) {
                if (!this.isMultipart) {
                    throw Config2.parameterError(this.method, p, "@Part parameters can only be used with multipart encoding.", new Object[0]);
                }
                Part part = (Part) annotation;
                this.hasPartAnnotation = true;
                ParameterHandler<?> parameterHandlerParsePart = parsePart(type, part.value(), part.encoding());
                if (parameterHandlerParsePart != null) {
                    return parameterHandlerParsePart;
                }
                return new ParameterHandler.PartHandler(this.method, p, part.value(), this.retrofit.requestBodyConverter2(type, annotations, this.methodAnnotations));
            }
            // Values that are RequestBody go to PartMapBodyHandler through parsePartMap. Any other
            // value type gets a request-body converter built from its second type argument.
            if (annotation instanceof PartMap) {
                validateParameterType(p, type);
                if (this.isMultipart) {
                    this.hasPartAnnotation = true;
                    Class<Map> cls = Map.class;
                    Class<?> rawType = Config2.getRawType(type);
                    if (!cls.isAssignableFrom(rawType)) {
                        throw Config2.parameterError(this.method, p, "@PartMap parameter type must be Map.", new Object[0]);
                    }
                    Type supertype = Config2.getSupertype(type, rawType, Map.class);
                    if (supertype instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) supertype;
                        Type parameterUpperBound = Config2.getParameterUpperBound(0, parameterizedType);
                        if (String.class != parameterUpperBound) {
                            throw Config2.parameterError(this.method, p, "@PartMap keys must be of type String: " + parameterUpperBound, new Object[0]);
                        }
                        ParameterHandler<?> parameterHandlerParsePartMap = parsePartMap(parameterizedType, annotation);
                        if (parameterHandlerParsePartMap != null) {
                            return parameterHandlerParsePartMap;
                        }
                        Type valueType = Config2.getParameterUpperBound(1, parameterizedType);
                        TouchHandler touchHandlerRequestBodyConverter2 = this.retrofit.requestBodyConverter2(valueType, annotations, this.methodAnnotations);
                        PartMap partMap = (PartMap) annotation;
                        return new ParameterHandler.PartMapHandler(this.method, p, touchHandlerRequestBodyConverter2, partMap.encoding());
                    }
                    throw Config2.parameterError(this.method, p, "Map must include generic types (e.g., Map<String, String>)", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@PartMap parameters can only be used with multipart encoding.", new Object[0]);
            } else {
                // At most one @Body, and never with form or multipart encoding. build separately
                // rejects @Body on a method whose verb carries no body.
                if (annotation instanceof Body) {
                    validateParameterType(p, type);
                    if (this.isFormEncoded || this.isMultipart) {
                        throw Config2.parameterError(this.method, p, "@Body parameters cannot be used with form or multi-part encoding.", new Object[0]);
                    }
                    if (this.hasBodyAnnotation) {
                        throw Config2.parameterError(this.method, p, "Multiple @Body method annotations found.", new Object[0]);
                    }
                    // A RequestBody parameter is sent as is through the RawBodyHandler singleton,
                    // so no converter is looked up for it.
                    ParameterHandler<?> parameterHandlerRequestBodyConverter = requestBodyConverter(type);
                    if (parameterHandlerRequestBodyConverter != null) {
                        this.hasBodyAnnotation = true;
                        return parameterHandlerRequestBodyConverter;
                    }
                    TouchHandler converter;
                    try {
                        converter = this.retrofit.requestBodyConverter2(type, annotations, this.methodAnnotations);
                    } catch (RuntimeException e) {
                        // Wraps converter-lookup failures so the error names this method and
                        // parameter index, keeping the original exception as its cause.
                        throw Config2.parameterError(this.method, e, p, "Unable to create @Body converter for %s", type);
                    }
                    this.hasBodyAnnotation = true;
                    // hasRequestBody is already final at this point, since method annotations were
                    // parsed first. It tells the handler whether the method name held a
                    // placeholder.
                    return new ParameterHandler.BodyHandler(this.method, p, this.hasRequestBody, converter);
                }
                // At most one per method. validateMethodName checks that its name fits the name
                // grammar and matches the placeholder recorded in urlPathParam.
                if (annotation instanceof com.bytedance.retrofit2.http.Method) {
                    if (this.hasMethodAnnotation) {
                        throw Config2.parameterError(this.method, p, "Multiple @Method method annotations found.", new Object[0]);
                    }
                    this.hasMethodAnnotation = true;
                    String strValue = ((com.bytedance.retrofit2.http.Method) annotation).value();
                    validateMethodName(p, strValue);
                    return new ParameterHandler.MethodHandler(strValue, this.retrofit.stringConverter2(type, annotations));
                }
                // Only a string converter is built from the declared type. No ordering or encoding
                // flags are involved.
                if (annotation instanceof MaxLength) {
                    TouchHandler converter;
                    try {
                        converter = this.retrofit.stringConverter2(type, annotations);
                    } catch (RuntimeException e) {
                        throw Config2.parameterError(this.method, e, p, "Unable to create @MaxLength converter for %s", type);
                    }
                    return new ParameterHandler.MaxLengthHandler(converter);
                }
                // Besides returning a handler, this records the annotation's level in flags, which
                // the constructor copies and toRequest passes to RequestBuilder. With two such
                // parameters, the later one's level wins.
                if (annotation instanceof AddCommonParam) {
                    this.flags = ((AddCommonParam) annotation).level();
                    TouchHandler converter;
                    try {
                        converter = this.retrofit.stringConverter2(type, annotations);
                    } catch (RuntimeException e) {
                        throw Config2.parameterError(this.method, e, p, "Unable to create @AddCommonParam converter for %s", type);
                    }
                    return new ParameterHandler.AddCommonParamHandler(converter);
                }
                // Uses objectConverter2 rather than stringConverter2, so the converted value is
                // not limited to a string.
                if (annotation instanceof ExtraInfo) {
                    TouchHandler converter;
                    try {
                        converter = this.retrofit.objectConverter2(type, annotations);
                    } catch (RuntimeException e) {
                        throw Config2.parameterError(this.method, e, p, "Unable to create @ExtraInfo converter for %s", type);
                    }
                    return new ParameterHandler.ExtraInfoHandler(converter);
                }
                // The declared type must be assignable to Provider2. The handler takes no
                // converter, so the argument is used without conversion.
                if (annotation instanceof QueryObject) {
                    if (Provider2.class.isAssignableFrom(Config2.getRawType(type))) {
                        return new ParameterHandler.QueryObjectHandler();
                    }
                    throw Config2.parameterError(this.method, p, "Unable to create @QueryObject for %s not QueryParamObject type", type);
                }
                // Scans the handlers already built for lower indexes. Example: @Tag String at
                // index 0 and again at index 2 fails at p = 2, naming parameter #1, because the
                // message counts from one. Two tags with different raw types are both allowed.
                if (annotation instanceof Tag) {
                    validateParameterType(p, type);
                    Class<?> rawType = Config2.getRawType(type);
                    for (int i = p - 1; i >= 0; i--) {
                        ParameterHandler<?> parameterHandler = this.parameterHandlers[i];
                        if ((parameterHandler instanceof ParameterHandler.TagHandler) && ((ParameterHandler.TagHandler) parameterHandler).type.equals(rawType)) {
                            throw Config2.parameterError(this.method, p, "@Tag type " + rawType.getName() + " is duplicate of parameter #" + (i + 1) + " and would always overwrite its value.", new Object[0]);
                        }
                    }
                    return new ParameterHandler.TagHandler(rawType);
                }
            }
            // Reached for any annotation this parser does not know, which lets parseParameter
            // consult the compat parser next.
            return null;
        }

        /**
         * Collects placeholder names in the order they first appear, without duplicates. For
         * example, "/a/{id}/b/{id}/{name}" gives [id, name], and a path without braces gives an
         * empty set.
         */
        static Set<String> parsePathParameters(String path) {
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            try {
                Matcher matcher = PARAM_URL_REGEX.matcher(path);
                while (matcher.find()) {
                    linkedHashSet.add(matcher.group(1));
                }
            } catch (IllegalArgumentException e) {
            }
            return linkedHashSet;
        }

        /**
         * Returns only the first placeholder's name: "{verb}" gives "verb", "{a}{b}" gives "a",
         * and a plain "GET" gives null.
         */
        static String getUrlParameterName(String param) {
            try {
                Matcher matcher = PARAM_URL_REGEX.matcher(param);
                if (matcher.find()) {
                    return matcher.group(1);
                }
                return null;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        /**
         * Maps each of the eight primitive classes to its wrapper, so that array element types
         * such as int for int[] can be given to converter lookups. Any other class, including void
         * and reference types, is returned unchanged.
         */
        private static Class<?> boxed(Class<?> primitive) {
            if (Boolean.TYPE == primitive) {
                return Boolean.class;
            }
            if (Byte.TYPE == primitive) {
                return Byte.class;
            }
            if (Character.TYPE == primitive) {
                return Character.class;
            }
            if (Double.TYPE == primitive) {
                return Double.class;
            }
            if (Float.TYPE == primitive) {
                return Float.class;
            }
            if (Integer.TYPE == primitive) {
                return Integer.class;
            }
            if (Long.TYPE == primitive) {
                return Long.class;
            }
            if (Short.TYPE == primitive) {
                return Short.class;
            }
            return primitive;
        }

        /**
         * Returns null whenever the type is not one of the converter-free part shapes, so the
         * caller falls back to a converter-based PartHandler.
         */
        private ParameterHandler<?> parsePart(Type type, String partName, String transferEncoding) {
            Class<?> rawType = Config2.getRawType(type);
            // TextUtils.isEmpty is true for both null and "". An unnamed part must already be a
            // full MultipartBody.Part, or a collection or array of them, because no disposition
            // header can be built without a name.
            if (TextUtils.isEmpty(partName)) {
                if (Iterable.class.isAssignableFrom(rawType)) {
                    if (!(type instanceof ParameterizedType) || !MultipartBody.Part.class.isAssignableFrom(Config2.getRawType(Config2.getParameterUpperBound(0, (ParameterizedType) type)))) {
                        return null;
                    }
                    return ParameterHandler.MultipartPartHandler.INSTANCE.iterable();
                }
                if (rawType.isArray()) {
                    if (MultipartBody.Part.class.isAssignableFrom(rawType.getComponentType())) {
                        return ParameterHandler.MultipartPartHandler.INSTANCE.array();
                    }
                    return null;
                }
                if (MultipartBody.Part.class.isAssignableFrom(rawType)) {
                    return ParameterHandler.MultipartPartHandler.INSTANCE;
                }
                return null;
            }
            // With a name, RequestBody values are wrapped in parts whose headers are built once
            // here from that name and transferEncoding. A raw Iterable without a type argument
            // returns null and goes to the converter path.
            if (Iterable.class.isAssignableFrom(rawType)) {
                if (!(type instanceof ParameterizedType) || !RequestBody.class.isAssignableFrom(Config2.getRawType(Config2.getParameterUpperBound(0, (ParameterizedType) type)))) {
                    return null;
                }
                return new ParameterHandler.PartBodyHandler(createPartHeaders(partName, transferEncoding)).iterable();
            }
            if (rawType.isArray()) {
                if (RequestBody.class.isAssignableFrom(boxed(rawType.getComponentType()))) {
                    return new ParameterHandler.PartBodyHandler(createPartHeaders(partName, transferEncoding)).array();
                }
                return null;
            }
            if (RequestBody.class.isAssignableFrom(rawType)) {
                return new ParameterHandler.PartBodyHandler(createPartHeaders(partName, transferEncoding));
            }
            return null;
        }

        /**
         * Returns a handler only when the map's value type is a RequestBody. Any other value type
         * gets null, and the caller builds a converter-based PartMapHandler instead.
         */
        @Nullable
        private ParameterHandler<?> parsePartMap(ParameterizedType parameterizedType, Annotation partMap) {
            if (RequestBody.class.isAssignableFrom(Config2.getRawType(Config2.getParameterUpperBound(1, parameterizedType)))) {
                PartMap partMapAnnotation = (PartMap) partMap;
                return new ParameterHandler.PartMapBodyHandler(partMapAnnotation.encoding());
            }
            return null;
        }

        /**
         * Any RequestBody subtype qualifies, and the shared RawBodyHandler instance is returned
         * without a converter.
         */
        @Nullable
        private ParameterHandler<?> requestBodyConverter(Type type) {
            if (RequestBody.class.isAssignableFrom(Config2.getRawType(type))) {
                return ParameterHandler.RawBodyHandler.INSTANCE;
            }
            return null;
        }

        private ParameterHandler<?> parseParameterAnnotationCompat(int p, Type type, Annotation[] annotations, Annotation annotation) {
            if (annotation instanceof retrofit2.http.Url) {
                validateParameterType(p, type);
                if (this.hasUrl) {
                    throw Config2.parameterError(this.method, p, "Multiple @Url method annotations found.", new Object[0]);
                }
                if (this.hasPathAnnotation) {
                    throw Config2.parameterError(this.method, p, "@Path parameters may not be used with @Url.", new Object[0]);
                }
                if (this.hasQueryAnnotation) {
                    throw Config2.parameterError(this.method, p, "A @Url parameter must not come after a @Query.", new Object[0]);
                }
                if (this.hasQueryName) {
                    throw Config2.parameterError(this.method, p, "A @Url parameter must not come after a @QueryName.", new Object[0]);
                }
                if (this.hasQueryMap) {
                    throw Config2.parameterError(this.method, p, "A @Url parameter must not come after a @QueryMap.", new Object[0]);
                }
                if (this.urlPath != null) {
                    throw Config2.parameterError(this.method, p, "@Url cannot be used with @%s URL", this.httpMethodName);
                }
                // The checks above run in a slightly different order from the native @Url branch,
                // but each rejected combination is the same.
                this.hasUrl = true;
                if (type != String.class && type != URI.class && (!(type instanceof Class) || !"android.net.Uri".equals(((Class) type).getName()))) {
                    throw Config2.parameterError(this.method, p, "@Url must be okhttp3.HttpUrl, String, java.net.URI, or android.net.Uri type.", new Object[0]);
                }
                return new ParameterHandler.UrlHandler(this.method, p);
            }
            if (annotation instanceof retrofit2.http.Path) {
                validateParameterType(p, type);
                if (this.hasQueryAnnotation) {
                    throw Config2.parameterError(this.method, p, "A @Path parameter must not come after a @Query.", new Object[0]);
                }
                if (this.hasQueryName) {
                    throw Config2.parameterError(this.method, p, "A @Path parameter must not come after a @QueryName.", new Object[0]);
                }
                if (this.hasQueryMap) {
                    throw Config2.parameterError(this.method, p, "A @Path parameter must not come after a @QueryMap.", new Object[0]);
                }
                if (this.hasUrl) {
                    throw Config2.parameterError(this.method, p, "@Path parameters may not be used with @Url.", new Object[0]);
                }
                if (this.urlPath == null) {
                    throw Config2.parameterError(this.method, p, "@Path can only be used with relative url on @%s", this.httpMethodName);
                }
                this.hasPathAnnotation = true;
                retrofit2.http.Path path = (retrofit2.http.Path) annotation;
                String strValue = path.value();
                validatePathParameterName(p, strValue);
                // Example: @Path(value = "id", encoded = true) reaches PathHandler with encode
                // false, the same handler setting as a native @Path whose encode() is false.
                return new ParameterHandler.PathHandler(this.method, p, strValue, this.retrofit.stringConverter2(type, annotations), !path.encoded());
            }
            if (annotation instanceof retrofit2.http.Query) {
                validateParameterType(p, type);
                retrofit2.http.Query query = (retrofit2.http.Query) annotation;
                String strValue = query.value();
                boolean zEncoded = query.encoded();
                Class<?> rawType = Config2.getRawType(type);
                this.hasQueryAnnotation = true;
                if (Iterable.class.isAssignableFrom(rawType)) {
                    if (type instanceof ParameterizedType) {
                        // Negation turns retrofit2's "already encoded" into the handler's "encode
                        // this" flag. encoded = false, the usual case, therefore means the value
                        // will be encoded.
                        return new ParameterHandler.QueryHandler(strValue, this.retrofit.stringConverter2(Config2.getParameterUpperBound(0, (ParameterizedType) type), annotations), !zEncoded).iterable();
                    }
                    throw Config2.parameterError(this.method, p, rawType.getSimpleName() + " must include generic type (e.g., " + rawType.getSimpleName() + "<String>)", new Object[0]);
                }
                if (rawType.isArray()) {
                    return new ParameterHandler.QueryHandler(strValue, this.retrofit.stringConverter2(boxed(rawType.getComponentType()), annotations), !zEncoded).array();
                }
                return new ParameterHandler.QueryHandler(strValue, this.retrofit.stringConverter2(type, annotations), !zEncoded);
            }
            if (annotation instanceof retrofit2.http.QueryName) {
                validateParameterType(p, type);
                boolean zEncoded = ((retrofit2.http.QueryName) annotation).encoded();
                Class<?> rawType = Config2.getRawType(type);
                this.hasQueryName = true;
                if (Iterable.class.isAssignableFrom(rawType)) {
                    if (type instanceof ParameterizedType) {
                        return new ParameterHandler.QueryNameHandler(this.retrofit.stringConverter2(Config2.getParameterUpperBound(0, (ParameterizedType) type), annotations), zEncoded).iterable();
                    }
                    throw Config2.parameterError(this.method, p, rawType.getSimpleName() + " must include generic type (e.g., " + rawType.getSimpleName() + "<String>)", new Object[0]);
                }
                if (rawType.isArray()) {
                    return new ParameterHandler.QueryNameHandler(this.retrofit.stringConverter2(boxed(rawType.getComponentType()), annotations), zEncoded).array();
                }
                return new ParameterHandler.QueryNameHandler(this.retrofit.stringConverter2(type, annotations), zEncoded);
            }
            if (annotation instanceof retrofit2.http.QueryMap) {
                validateParameterType(p, type);
                Class<?> rawType = Config2.getRawType(type);
                this.hasQueryMap = true;
                if (Map.class.isAssignableFrom(rawType)) {
                    Type supertype = Config2.getSupertype(type, rawType, Map.class);
                    if (supertype instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) supertype;
                        Type parameterUpperBound = Config2.getParameterUpperBound(0, parameterizedType);
                        if (String.class == parameterUpperBound) {
                            // The same negation as @Query applies to the whole map. The key must
                            // again be exactly String.
                            return new ParameterHandler.QueryMapHandler(this.method, p, this.retrofit.stringConverter2(Config2.getParameterUpperBound(1, parameterizedType), annotations), !((retrofit2.http.QueryMap) annotation).encoded());
                        }
                        throw Config2.parameterError(this.method, p, "@QueryMap keys must be of type String: " + parameterUpperBound, new Object[0]);
                    }
                    throw Config2.parameterError(this.method, p, "Map must include generic types (e.g., Map<String, String>)", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@QueryMap parameter type must be Map.", new Object[0]);
            }
            if (annotation instanceof retrofit2.http.Header) {
                validateParameterType(p, type);
                String strValue = ((retrofit2.http.Header) annotation).value();
                Class<Iterable> cls = Iterable.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    if (type instanceof ParameterizedType) {
                        return new ParameterHandler.HeaderHandler(strValue, this.retrofit.stringConverter2(Config2.getParameterUpperBound(0, (ParameterizedType) type), annotations)).iterable();
                    }
                    throw Config2.parameterError(this.method, p, rawType.getSimpleName() + " must include generic type (e.g., " + rawType.getSimpleName() + "<String>)", new Object[0]);
                }
                if (rawType.isArray()) {
                    return new ParameterHandler.HeaderHandler(strValue, this.retrofit.stringConverter2(boxed(rawType.getComponentType()), annotations)).array();
                }
                return new ParameterHandler.HeaderHandler(strValue, this.retrofit.stringConverter2(type, annotations));
            }
            if (annotation instanceof retrofit2.http.HeaderMap) {
                validateParameterType(p, type);
                Class<Map> cls = Map.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    Type supertype = Config2.getSupertype(type, rawType, Map.class);
                    if (supertype instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) supertype;
                        Type parameterUpperBound = Config2.getParameterUpperBound(0, parameterizedType);
                        if (String.class == parameterUpperBound) {
                            return new ParameterHandler.HeaderMapHandler(this.method, p, this.retrofit.stringConverter2(Config2.getParameterUpperBound(1, parameterizedType), annotations));
                        }
                        throw Config2.parameterError(this.method, p, "@HeaderMap keys must be of type String: " + parameterUpperBound, new Object[0]);
                    }
                    throw Config2.parameterError(this.method, p, "Map must include generic types (e.g., Map<String, String>)", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@HeaderMap parameter type must be Map.", new Object[0]);
            }
            if (annotation instanceof retrofit2.http.Field) {
                validateParameterType(p, type);
                if (!this.isFormEncoded) {
                    throw Config2.parameterError(this.method, p, "@Field parameters can only be used with form encoding.", new Object[0]);
                }
                retrofit2.http.Field field = (retrofit2.http.Field) annotation;
                String strValue = field.value();
                boolean zEncoded = field.encoded();
                this.hasFormFields = true;
                Class<Iterable> cls = Iterable.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    if (type instanceof ParameterizedType) {
                        return new ParameterHandler.FieldHandler(strValue, this.retrofit.stringConverter2(Config2.getParameterUpperBound(0, (ParameterizedType) type), annotations), !zEncoded).iterable();
                    }
                    throw Config2.parameterError(this.method, p, rawType.getSimpleName() + " must include generic type (e.g., " + rawType.getSimpleName() + "<String>)", new Object[0]);
                }
                if (rawType.isArray()) {
                    return new ParameterHandler.FieldHandler(strValue, this.retrofit.stringConverter2(boxed(rawType.getComponentType()), annotations), !zEncoded).array();
                }
                return new ParameterHandler.FieldHandler(strValue, this.retrofit.stringConverter2(type, annotations), !zEncoded);
            }
            if (annotation instanceof retrofit2.http.FieldMap) {
                validateParameterType(p, type);
                if (!this.isFormEncoded) {
                    throw Config2.parameterError(this.method, p, "@FieldMap parameters can only be used with form encoding.", new Object[0]);
                }
                Class<Map> cls = Map.class;
                Class<?> rawType = Config2.getRawType(type);
                if (cls.isAssignableFrom(rawType)) {
                    Type supertype = Config2.getSupertype(type, rawType, Map.class);
                    if (supertype instanceof ParameterizedType) {
                        ParameterizedType parameterizedType = (ParameterizedType) supertype;
                        Type parameterUpperBound = Config2.getParameterUpperBound(0, parameterizedType);
                        if (String.class == parameterUpperBound) {
                            Type valueType = Config2.getParameterUpperBound(1, parameterizedType);
                            this.hasFormFields = true;
                            // hasFormFields is set only after the key type check succeeds, as in
                            // the native branch.
                            return new ParameterHandler.FieldMapHandler(this.method, p, this.retrofit.stringConverter2(valueType, annotations), !((retrofit2.http.FieldMap) annotation).encoded());
                        }
                        throw Config2.parameterError(this.method, p, "@FieldMap keys must be of type String: " + parameterUpperBound, new Object[0]);
                    }
                    throw Config2.parameterError(this.method, p, "Map must include generic types (e.g., Map<String, String>)", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@FieldMap parameter type must be Map.", new Object[0]);
            }
            if (annotation instanceof retrofit2.http.Part) {
                if (!this.isMultipart) {
                    throw Config2.parameterError(this.method, p, "@Part parameters can only be used with multipart encoding.", new Object[0]);
                }
                retrofit2.http.Part part = (retrofit2.http.Part) annotation;
                this.hasPartAnnotation = true;
                ParameterHandler<?> parameterHandlerParsePart = parsePart(type, part.value(), part.encoding());
                if (parameterHandlerParsePart != null) {
                    return parameterHandlerParsePart;
                }
                return new ParameterHandler.PartHandler(this.method, p, part.value(), this.retrofit.requestBodyConverter2(type, annotations, this.methodAnnotations));
            }
            if (annotation instanceof retrofit2.http.PartMap) {
                validateParameterType(p, type);
                if (this.isMultipart) {
                    this.hasPartAnnotation = true;
                    Class<Map> cls = Map.class;
                    Class<?> rawType = Config2.getRawType(type);
                    if (cls.isAssignableFrom(rawType)) {
                        Type supertype = Config2.getSupertype(type, rawType, Map.class);
                        if (supertype instanceof ParameterizedType) {
                            ParameterizedType parameterizedType = (ParameterizedType) supertype;
                            Type parameterUpperBound = Config2.getParameterUpperBound(0, parameterizedType);
                            if (String.class != parameterUpperBound) {
                                throw Config2.parameterError(this.method, p, "@PartMap keys must be of type String: " + parameterUpperBound, new Object[0]);
                            }
                            Type valueType = Config2.getParameterUpperBound(1, parameterizedType);
                            // Whole MultipartBody.Part values would carry their own names and
                            // headers, which conflicts with the map key acting as the part name,
                            // so they are rejected here.
                            if (MultipartBody.Part.class.isAssignableFrom(Config2.getRawType(valueType))) {
                                throw Config2.parameterError(this.method, p, "@PartMap values cannot be MultipartBody.Part. Use @Part List<Part> or a different value type instead.", new Object[0]);
                            }
                            TouchHandler touchHandlerRequestBodyConverter3 = this.retrofit.requestBodyConverter2(valueType, annotations, this.methodAnnotations);
                            retrofit2.http.PartMap partMap = (retrofit2.http.PartMap) annotation;
                            return new ParameterHandler.PartMapHandler(this.method, p, touchHandlerRequestBodyConverter3, partMap.encoding());
                        }
                        throw Config2.parameterError(this.method, p, "Map must include generic types (e.g., Map<String, String>)", new Object[0]);
                    }
                    throw Config2.parameterError(this.method, p, "@PartMap parameter type must be Map.", new Object[0]);
                }
                throw Config2.parameterError(this.method, p, "@PartMap parameters can only be used with multipart encoding.", new Object[0]);
            } else {
                if (annotation instanceof retrofit2.http.Body) {
                    validateParameterType(p, type);
                    if (this.isFormEncoded || this.isMultipart) {
                        throw Config2.parameterError(this.method, p, "@Body parameters cannot be used with form or multi-part encoding.", new Object[0]);
                    }
                    if (this.hasBodyAnnotation) {
                        throw Config2.parameterError(this.method, p, "Multiple @Body method annotations found.", new Object[0]);
                    }
                    // Same RequestBody shortcut as the native @Body. The compat branch shares the
                    // single-@Body rule through the same hasBodyAnnotation flag.
                    ParameterHandler<?> parameterHandlerRequestBodyConverter2 = requestBodyConverter(type);
                    if (parameterHandlerRequestBodyConverter2 != null) {
                        this.hasBodyAnnotation = true;
                        return parameterHandlerRequestBodyConverter2;
                    }
                    TouchHandler converter;
                    try {
                        converter = this.retrofit.requestBodyConverter2(type, annotations, this.methodAnnotations);
                    } catch (RuntimeException e) {
                        throw Config2.parameterError(this.method, e, p, "Unable to create @Body converter for %s", type);
                    }
                    this.hasBodyAnnotation = true;
                    return new ParameterHandler.BodyHandler(this.method, p, this.hasRequestBody, converter);
                }
                // Shares its duplicate scan with the native @Tag through parameterHandlers. A
                // native @Tag String followed by a retrofit2 @Tag String is rejected as a
                // duplicate.
                if (annotation instanceof retrofit2.http.Tag) {
                    validateParameterType(p, type);
                    Class<?> rawType = Config2.getRawType(type);
                    for (int i = p - 1; i >= 0; i--) {
                        ParameterHandler<?> earlierHandler = this.parameterHandlers[i];
                        if ((earlierHandler instanceof ParameterHandler.TagHandler) && ((ParameterHandler.TagHandler) earlierHandler).type.equals(rawType)) {
                            throw Config2.parameterError(this.method, p, "@Tag type " + rawType.getName() + " is duplicate of parameter #" + (i + 1) + " and would always overwrite its value.", new Object[0]);
                        }
                    }
                    return new ParameterHandler.TagHandler(rawType);
                }
            }
            return null;
        }

        /**
         * The name must fully match PARAM_NAME_REGEX. If the HTTP method string had a placeholder,
         * the name must also equal it; if it had none, any well-formed name is accepted.
         */
        private void validateMethodName(int p, String methodName) {
            try {
                if (!PARAM_NAME_REGEX.matcher(methodName).matches()) {
                    throw Config2.parameterError(this.method, p, "@Method parameter name must match %s. Found: %s", PARAM_URL_REGEX.pattern(), methodName);
                }
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("@Method parameter name must match")) {
                    throw e;
                }
            }
            String str = this.urlPathParam;
            // Example: @HTTP(method = "{verb}") accepts @Method("verb") but rejects @Method("op").
            if (str == null || str.equals(methodName)) {
                return;
            }
            throw Config2.parameterError(this.method, p, "Method \"%s\" does not contain \"{%s}\".", this.httpMethodName, methodName);
        }

        private void validatePathParameterName(int p, String name) {
            try {
                if (!PARAM_NAME_REGEX.matcher(name).matches()) {
                    throw Config2.parameterError(this.method, p, "@Path parameter name must match %s. Found: %s", PARAM_URL_REGEX.pattern(), name);
                }
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("@Path parameter name must match")) {
                    throw e;
                }
            }
            // relativeUrlParamNames is non-null here, because the @Path branches reject a null
            // urlPath before calling this method, and both fields are set together.
            if (!this.relativeUrlParamNames.contains(name)) {
                throw Config2.parameterError(this.method, p, "URL \"%s\" does not contain \"{%s}\".", this.urlPath, name);
            }
        }

        /**
         * Example: name "avatar" with encoding "binary" gives Content-Disposition: form-data;
         * name="avatar" and Content-Transfer-Encoding: binary.
         */
        private Headers createPartHeaders(@Nullable String name, @Nullable String transferEncoding) {
            return Headers.of("Content-Disposition", "form-data; name=\"" + name + "\"", "Content-Transfer-Encoding", transferEncoding);
        }

        /**
         * Rejects any type that Config2 cannot resolve to concrete classes, such as a type
         * variable T or List<?>, since no converter could be chosen for it.
         */
        private void validateParameterType(int p, Type type) {
            if (Config2.hasUnresolvableType(type)) {
                throw Config2.parameterError(this.method, p, "Parameter type must not include a type variable or wildcard: %s", type);
            }
        }
    }
}
