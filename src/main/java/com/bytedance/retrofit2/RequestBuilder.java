/*
 * Gathers the pieces of one HTTP request and assembles them into an HttpRequest. These are path
 * substitutions, the query string, headers, form fields or multipart parts, the fragment and the
 * body. The constructor fixes a single body mode: a JsonBody when hasBody is set, a
 * MultipartFormBody plus an OkHttp multipart builder when isMultipart is set, or neither. Callers
 * apply the add and set methods first and then call build. Build resolves the relative URL against
 * the base provider's URL, appends the query and fragment, and lets an optional Configurable
 * adjust the builder. It then applies the content type either to the body or as a header.
 */
package com.bytedance.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import okio.BufferedSink;

import unnamed.Body2;
import unnamed.Configurable;
import unnamed.DataBody;
import unnamed.HttpRequest;
import unnamed.JsonBody;
import unnamed.LogFlusher;
import unnamed.MultipartFormBody;
import unnamed.HttpHeader;
import unnamed.BaseUrlProvider;

public final class RequestBuilder {
    /**
     * Keyed by class; addTag casts each value to its key type, so a second tag of the same type
     * replaces the first, and insertion order is kept.
     */
    private final Map<Class<?>, Object> tags;
    private String method;
    @Nullable
    private String url;
    @Nullable
    private String fragment;
    private String contentType;

    private final BaseUrlProvider baseUrl;
    @Nullable
    private String relativeUrl;
    @Nullable
    private StringBuilder queryBuilder;
    @Nullable
    private RequestBody requestBody;
    @Nullable
    private Body2 bodyValue;
    @Nullable
    private List<HttpHeader> headers;

    private int maxRetries;
    private final int retryDelay;
    private boolean retryOnFailure;
    private int requestCode;
    private boolean formEncoded;
    private int priority;
    private Object tag;
    private final boolean allowEmptyBody;
    private final String callName;
    private final boolean isStreaming;

    private final JsonBody jsonBody;
    @Nullable
    private final MultipartFormBody multipartBuilder;
    @Nullable
    private final MultipartBody.Builder multipartBodyBuilder;
    /**
     * Set by markAsMultipart; when true, build sends a raw OkHttp RequestBody and skips the
     * content-type-on-Body2 handling.
     */
    private boolean multipart;

    RequestBuilder(String method, BaseUrlProvider baseUrl, @Nullable String relativeUrl, @Nullable List<HttpHeader> headers,
                    String contentType, int maxRetries, int retryDelay, boolean retryOnFailure, int requestCode,
                    boolean formEncoded, int priority, Object tag, boolean allowEmptyBody, boolean hasBody,
                    boolean isMultipart, String callName, boolean streaming) {
        this.tags = new LinkedHashMap<>();
        this.method = method;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        this.headers = headers;
        this.contentType = contentType;
        this.maxRetries = maxRetries;
        this.retryDelay = retryDelay;
        this.retryOnFailure = retryOnFailure;
        this.requestCode = requestCode;
        this.formEncoded = formEncoded;
        this.priority = priority;
        this.tag = tag;
        this.allowEmptyBody = allowEmptyBody;
        this.callName = callName;
        this.isStreaming = streaming;
        // hasBody takes precedence over isMultipart. In the third mode all three body holders stay
        // null, so the form-field and part methods may only be used in their matching mode.
        if (hasBody) {
            jsonBody = new JsonBody(streaming);
            multipartBuilder = null;
            multipartBodyBuilder = null;
            bodyValue = jsonBody;
        } else if (isMultipart) {
            jsonBody = null;
            multipartBuilder = new MultipartFormBody();
            multipartBodyBuilder = new MultipartBody.Builder();
            multipartBodyBuilder.setType(MultipartBody.FORM);
            bodyValue = multipartBuilder;
        } else {
            jsonBody = null;
            multipartBuilder = null;
            multipartBodyBuilder = null;
        }
    }

    private StringBuilder joinUrl(String baseUrlString, String relativeUrl) {
        StringBuilder urlBuilder = new StringBuilder(baseUrlString);
        if (baseUrlString.endsWith("/")) {
            urlBuilder.deleteCharAt(urlBuilder.length() - 1);
        }
        urlBuilder.append(relativeUrl);
        return urlBuilder;
    }

    public <T> void addTag(Class<? super T> type, T value) {
        tags.put(type, type.cast(value));

    }

    void addFormField(String name, String value, boolean encoded) {
        jsonBody.addField(name, encoded, value, encoded);

    }

    /**
     * Content-Type is held apart in contentType, where the last value wins, because build attaches
     * it to the body; all other headers are appended, duplicates included.
     */
    void addHeader(String name, String value) {
        if (name == null) {
            throw new IllegalArgumentException("Header name must not be null.");
        } else if ("Content-Type".equalsIgnoreCase(name)) {
            contentType = value;
        } else {
            if (headers == null) {
                headers = new ArrayList<>(2);
            }

            headers.add(new HttpHeader(name, value));
        }
    }

    public void addPart(String key, Body2 part) {
        multipartBuilder.addPart(key, part);
    }

    public void addPartWithFilename(String key, String fileType, Body2 part) {
        multipartBuilder.addPartWithFilename(key, fileType, part);
    }

    void addMultipartPart(MultipartBody.Part multipartPart) {
        multipartBodyBuilder.addPart(multipartPart);
    }

    void addPartWithHeaders(Headers headers, RequestBody part) {
        multipartBodyBuilder.addPart(headers, part);
    }

    /**
     * Replaces every {name} occurrence in the relative URL. When encoded is set, the value is
     * UTF-8 form-encoded and '+' becomes %20, so "a b/c" turns into "a%20b%2Fc"; otherwise the
     * value is inserted verbatim.
     */
    void addPathParam(String name, String value, boolean encoded) {
        // Path parameters require a relative URL to already be set.
        if (relativeUrl == null) {
            throw new AssertionError();
        } else {
            if (name == null) {
                throw new IllegalArgumentException("Path replacement name must not be null.");
            } else if (value == null) {
                throw new IllegalArgumentException("Path replacement \"" + name + "\" value must not be null.");
            } else {
                try {
                    if (encoded) {
                        String encodedValue = URLEncoder.encode(value, "UTF-8").replace("+", "%20");
                        relativeUrl = relativeUrl.replace("{" + name + "}", encodedValue);
                    } else {
                        relativeUrl = relativeUrl.replace("{" + name + "}", value);
                    }

                } catch (UnsupportedEncodingException e) {
                    throw new RuntimeException("Unable to convert path parameter \"" + name + "\" value to UTF-8:" + value, e);
                }
            }
        }
    }

    /**
     * When encoded is set, the name and value are UTF-8 form-encoded. A null or empty value emits
     * the bare name, e.g. ("a","1") then ("b",null) yields "?a=1&b".
     */
    void addQueryParam(String name, String value, boolean encoded) {
        if (name == null) {
            throw new IllegalArgumentException("Query param name must not be null.");
        } else {
            try {
                if (queryBuilder == null) {
                    queryBuilder = new StringBuilder();
                }

                queryBuilder.append(queryBuilder.length() > 0 ? '&' : '?');
                if (encoded) {
                    name = URLEncoder.encode(name, "UTF-8");
                }

                if (encoded && value != null) {
                    value = URLEncoder.encode(value, "UTF-8");
                }

                if (value != null && !value.isEmpty()) {
                    queryBuilder.append(name).append('=').append(value);
                } else {
                    queryBuilder.append(name);
                }

            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("Unable to convert query parameter \"" + name + "\" value to UTF-8: " + value, e);
            }
        }
    }

    HttpRequest build(Configurable<?> tConfig) {

        // A multipart-form request needs at least one part unless the raw multipart flag has been
        // set.
        if (null != multipartBuilder && 0 == multipartBuilder.partCount() && !multipart) {
            throw new IllegalStateException("Multipart requests must contain at least one part.");
        } else {
            String urlString = baseUrl.getUrl();
            StringBuilder urlBuilder;
            // When the retrofit2 library is present, OkHttp's HttpUrl resolves the relative URL;
            // otherwise java.net.URI does.
            if (Platform.isRetrofitPresent()) {
                HttpUrl httpUrl = HttpUrl.parse(urlString);
                if (httpUrl == null) {
                    throw new IllegalArgumentException("Malformed URL. Base: " + httpUrl + ", Relative: " + this.relativeUrl);
                }

                if ((httpUrl.encodedPath() == null || httpUrl.encodedPath().length() <= 0 || !"/".equals(relativeUrl))) {
                    HttpUrl resolvedUrl = httpUrl.resolve(relativeUrl);
                    if (resolvedUrl == null) {
                        throw new IllegalArgumentException("Malformed URL. Base: " + httpUrl + ", Relative: " + this.relativeUrl);
                    }
                    urlBuilder = new StringBuilder(resolvedUrl.toString());
                } else {
                    urlBuilder = joinUrl(urlString, relativeUrl);
                }
            } else {
                try {
                    URI uri = URI.create(urlString);
                    // Applies the same "/" rule as the HttpUrl branch, this time using URI's path.
                    if (uri.getPath() != null && (uri.getPath().length() >= 1 && "/".equals(relativeUrl))) {
                        urlBuilder = joinUrl(urlString, relativeUrl);
                    } else {
                        URI resolvedUri = uri.resolve(relativeUrl);
                        urlBuilder = new StringBuilder(resolvedUri.toString());
                    }
                } catch (Throwable e) {
                    if (relativeUrl != null && (relativeUrl.startsWith("http://") || relativeUrl.startsWith("https://"))) {
                        urlBuilder = new StringBuilder(relativeUrl);
                    } else {
                        urlBuilder = joinUrl(urlString, relativeUrl);
                    }
                }
            }

            if (queryBuilder != null) {

                // When the relative URL already carries a query, the leading separator becomes
                // '&', so "/s?x=1" plus "?y=2" gives "/s?x=1&y=2".
                if ('?' == queryBuilder.charAt(0) && this.relativeUrl != null && this.relativeUrl.indexOf('?') != -1) {
                    queryBuilder.setCharAt(0, '&');
                }

                urlBuilder.append(queryBuilder);
            }

            // The fragment is appended exactly as given, with no '#' added.
            if (fragment != null) {
                urlBuilder.append(fragment);
            }
            url = urlBuilder.toString();
            // Runs after url is computed, so it can only influence state read later, such as the
            // body value, tags, tag, request code and form flag.
            if (null != tConfig && tConfig instanceof Configurable) {
                tConfig.configure(this);
            }
            RequestBody body = null;
            // build hands these local copies onward; wrapping bodyValue here leaves the field
            // itself unchanged.
            Body2 bodyValue = this.bodyValue;
            List<HttpHeader> headers = this.headers;
            body = requestBody;
            // In raw multipart mode, an explicit RequestBody wins. Otherwise the OkHttp multipart
            // builder is built, or an empty body is used when allowEmptyBody permits it.
            if (multipart) {
                if (body == null) {
                    if (multipartBodyBuilder != null) {
                        body = multipartBodyBuilder.build();
                    } else if (allowEmptyBody) {
                        body = RequestBody.create(null, new byte[0]);
                    }
                }

                if (body != null && contentType != null) {


                    body = new ContentTypeBody(body, contentType);
                }

            } else {
                // The content type overrides the Body2's MIME type when a body exists; otherwise
                // it is sent as a Content-Type header.
                if (contentType != null) {
                    if (bodyValue != null) {
                        bodyValue = new MimeOverrideBody(bodyValue, contentType);
                    } else {
                        HttpHeader contentTypeStringPair = new HttpHeader("Content-Type", contentType);
                        if (headers == null) {
                            headers = Collections.singletonList(contentTypeStringPair);
                        } else {
                            headers.add(contentTypeStringPair);
                        }
                    }
                }
                // The raw request body is only sent when it was explicitly marked.
                body = null;
            }
            // Methods that require a body get a placeholder one.
            if (bodyValue == null && Config2.requiresBody(method) && !multipart) {
                // The placeholder is a JsonBody holding the single field body=null.
                JsonBody jsonBody = new JsonBody();
                bodyValue = jsonBody;
                jsonBody.addField("body", "null");
            }

            return new HttpRequest(method, url, headers, bodyValue, body, maxRetries, retryDelay, retryOnFailure, requestCode, formEncoded, priority, tag, callName, tags);

        }
    }

    public void setFormEncoded(boolean formEncoded) {
        this.formEncoded = formEncoded;
    }

    void setBody(RequestBody body) {
        this.requestBody = body;
    }

    public void setBodyValue(Body2 value) {
        this.bodyValue = value;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setRequestCode(int code) {
        this.requestCode = code;
    }

    void setFragment(String fragment) {
        this.fragment = fragment;
    }

    /**
     * Substitutes {name} inside the method string, not in the URL.
     */
    void replacePathParam(String name, String value) {
        if (method == null) {
            throw new AssertionError();
        } else {
            method = method.replace("{" + name + "}", value);
        }
    }

    /**
     * Any object is accepted and its toString becomes the relative URL; null is rejected.
     */
    void setRelativeUrl(Object relativeUrl) {
        if (relativeUrl == null) {
            throw new NullPointerException("@Url parameter is null.");
        } else {
            this.relativeUrl = relativeUrl.toString();
        }
    }
    void markAsMultipart() {
        multipart = true;
    }

    /**
     * Delegates length and writing to the wrapped OkHttp body and reports only the overriding
     * type; MediaType.parse yields null for an unparsable string.
     */
    private static class ContentTypeBody extends RequestBody {

        private final RequestBody body;
        private final String contentTypeValue;

        ContentTypeBody(RequestBody body, String contentType) {
            this.body = body;
            this.contentTypeValue = contentType;
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse(contentTypeValue);
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            body.writeTo(sink);
        }
    }

    /**
     * Forwards everything to the wrapped Body2 except mimeType. Path, source creation and validity
     * come only from DataBody parts, and are null or false for any other part.
     */
    private static class MimeOverrideBody extends DataBody {
        private final Body2 part;
        private final String mimeTypeValue;

        MimeOverrideBody(Body2 part, String mimeType) {
            this.part = part;
            this.mimeTypeValue = mimeType;
        }

        @Override
        public String getFileName() {
            return part.getFileName();
        }

        @Override
        public String getUrl() {
            // Stores the delegate's URL in the inherited url field on every call before returning
            // it.
            this.url = part.getUrl();
            return this.url;
        }

        @Override
        public String getPath() {
            return part instanceof DataBody ? ((DataBody) part).getPath() : null;
        }

        @Override
        public LogFlusher.Request2 createSource(String tag, String method, boolean noReq) {
            return part instanceof DataBody ? ((DataBody) part).createSource(tag, method, noReq) : null;
        }

        @Override
        public boolean isValid() {
            return part instanceof DataBody ? ((DataBody) part).isValid() : false;
        }

        @Override
        public long length() {
            return part.length();
        }

        @Override
        public String mimeType() {

            return this.mimeTypeValue;
        }

        @Override
        public void writeTo(OutputStream os) throws IOException {
            part.writeTo(os);
        }

    }
}
