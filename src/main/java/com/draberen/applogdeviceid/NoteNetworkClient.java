/*
 * Implements the SharedHttpClient request methods on top of NoteCommonApi. Each method splits the
 * full URL into a base and a path with parseUrl, gets a service bound to that base from
 * NetworkServiceLocator, converts the header map to HttpHeader objects and runs the call
 * synchronously with execute(). The callback's enabled flag becomes the add-common-params switch,
 * which is false for a null callback. The post methods turn every failure into HttpException,
 * keeping the HTTP status when one exists.
 */
package com.draberen.applogdeviceid;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.SharedHttpClient;
import unnamed.HttpException;
import unnamed.NetworkServiceLocator;
import unnamed.HttpHeader;
import unnamed.TypedByteArray;
import unnamed.TypedBody;

public class NoteNetworkClient extends SharedHttpClient {

    /**
     * A null map gives a null list rather than an empty one; entries follow the map's iteration
     * order.
     */
    private static List<HttpHeader> convertHeaders(Map<String, String> headers) {
        if (headers == null) {
            return null;
        } else {
            List<HttpHeader> headerList = new ArrayList();

            for(Map.Entry<String, String> entry : headers.entrySet()) {
                headerList.add(new HttpHeader(entry.getKey(), entry.getValue()));
            }

            return headerList;
        }
    }

    private static Pair<String, String> parseUrl(String url) throws Exception {
        Uri uri = Uri.parse(url);
        StringBuilder sb = new StringBuilder();
        String scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();
        if (host != null) {
            if (scheme != null) {
                sb.append(scheme).append("://");
            }

            sb.append(host);
            if (port > 0) {
                sb.append(':').append(port);
            }
        }

        String base = sb.toString();
        String uriPath = uri.getPath();
        String query = uri.getQuery();
        String path = query != null ? uriPath + "?" + query : uriPath;
        return new Pair<>(base, path);
    }

    @Override
    public String get(String url, Map<String, String> headers, HttpCallback callback) throws Exception {
        Pair<String, String> pair = parseUrl(url);
        String base = pair.first;
        String path = pair.second;
        NoteCommonApi api = NetworkServiceLocator.createServiceForUrl(base, NoteCommonApi.class);
        // Unlike the post methods, this method lets failures propagate as thrown, without
        // converting them.
        return api.get(-1, path, convertHeaders(headers), callback != null && callback.enabled).execute().getValue();
    }

    @Override
    public String post(String url, List<Pair<String, String>> params, Map<String, String> headers, HttpCallback callback) throws HttpException {
        try {
            Pair<String, String> pair = parseUrl(url);
            String base = pair.first;
            String path = pair.second;
            NoteCommonApi api = NetworkServiceLocator.createServiceForUrl(base, NoteCommonApi.class);
            List<HttpHeader> headerList = convertHeaders(headers);
            // LinkedHashMap keeps the params in their given order; a repeated name keeps its first
            // position but takes its last value.
            Map<String, String> body = new LinkedHashMap();
            if (params != null) {
                for (Pair<String, String> p : params) {
                    body.put(p.first, p.second);
                }
            }

            return api.postForm(-1, path, body, headerList, callback != null && callback.enabled).execute().getValue();
        } catch (Exception e) {
            // Failures that are not HttpResponseException are given status 0.
            if (e instanceof HttpResponseException) {
                throw new HttpException(((HttpResponseException)e).getStatusCode(), e.getMessage());
            } else {
                throw new HttpException(0, e.getMessage());
            }
        }
    }

    @Override
    public String post(String url, byte[] data, Map<String, String> headers, HttpCallback callback) throws HttpException {
        try {
            Pair<String, String> pair = parseUrl(url);
            String base = pair.first;
            String path = pair.second;

            NoteCommonApi api = NetworkServiceLocator.createServiceForUrl(base, NoteCommonApi.class);
            String mimeType = null;
            if (headers != null) {
                // Content-Type is removed from the caller's own header map and used as the body's
                // MIME type instead; it is null when absent.
                mimeType = headers.get("Content-Type");
                headers.remove("Content-Type");
            }

            List<HttpHeader> headerList = convertHeaders(headers);
            return api.postData(-1, path, new TypedByteArray(mimeType, data), headerList, callback != null && callback.enabled).execute().getValue();
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new HttpException(((HttpResponseException)e).getStatusCode(), e.getMessage());
            } else {
                throw new HttpException(0, e.getMessage());
            }
        }
    }

    /**
     * Not an override. Returns the whole response body as bytes, or null when there is no body.
     * try-with-resources closes the stream, and read failures become HttpException like any other
     * failure.
     */
    public byte[] postDataStream(String url, byte[] data, Map<String, String> headers, HttpCallback callback) throws HttpException {
        try {
            Pair<String, String> pair = parseUrl(url);
            NoteCommonApi api = NetworkServiceLocator.createServiceForUrl(pair.first, NoteCommonApi.class);
            String mimeType = null;
            if (headers != null) {
                mimeType = headers.get("Content-Type");
                headers.remove("Content-Type");
            }
            TypedBody body = api.postDataStream(-1, pair.second, new TypedByteArray(mimeType, data), convertHeaders(headers), callback != null && callback.enabled).execute().getValue();
            if (body == null) {
                return null;
            }
            try (java.io.InputStream in = body.in()) {
                return com.mitara.notes.utils.NotesUtil.toByteArray(in);
            }
        } catch (Exception e) {
            if (e instanceof HttpResponseException) {
                throw new HttpException(((HttpResponseException)e).getStatusCode(), e.getMessage());
            } else {
                throw new HttpException(0, e.getMessage());
            }
        }
    }
}
