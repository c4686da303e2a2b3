/*
 * Sends HTTP GET, form POST and multipart upload requests through a network-service interface
 * obtained for the base part of each URL. Each method splits the URL with parseUrl, converts the
 * legacy Header objects into HttpHeader pairs, then builds a call on the service and executes it
 * to get the response. An empty URL, a URL parseUrl cannot split, or no service for the base part
 * makes the method return null instead of sending anything. The POST and multipart paths also add
 * the common parameters from NetworkParams to the request body.
 */
package unnamed;

import android.util.Pair;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.ttnet.INetworkApi;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.message.BasicHeader;
import com.ss.android.http.legacy.message.BasicNameValuePair;
import com.ss.android.http.legacy.message.HeaderGroup;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class NetworkApiRequests {

    /**
     * get请求
     * @param url url链接
     * @param headers 请求头
     * @return  响应
     * @throws Exception 异常
     */
    public static CallResponse get(int tokenType, String url, List<Header> headers) throws Exception {
        // Sends a secure request with no header group and no request context, so no response
        // headers are copied back to the caller.
        return doGet(tokenType, url, true, true, headers, null, true, null);
    }

    public static CallResponse doGet(int tokenType, String url, boolean retry, boolean secure,
            List<Header> headers, HeaderGroup headerGroup, boolean isCrashOpen,
            RequestContext options) throws Exception {
        if (StringUtilsCompat.isEmpty(url)) {
            return null;
        }

        Map<String, String> urlParamPairs = new LinkedHashMap<String, String>();
        // parseUrl is handed urlParamPairs, which is later forwarded to the call; the first part
        // of the pair selects the service and the second is passed as the request URL, and a null
        // pair means the URL could not be split.
        Pair<String, String> pair = UrlUtils.parseUrl(url, urlParamPairs);
        if (null == pair) {
            return null;
        }
        String baseUrl = pair.first;
        String realUrl = pair.second;

        INetworkApi p = NetworkServiceLocator.createServiceForUrl(baseUrl, INetworkApi.class);
        List<HttpHeader> nameValuePairs = new LinkedList<HttpHeader>();
        // Null entries in headers are skipped, and the LinkedList keeps the remaining headers in
        // the caller's order.
        if (headers != null && !headers.isEmpty()) {
            for (Header header : headers) {
                if (header != null) {
                    nameValuePairs.add(new HttpHeader(header.getName(), header.getValue()));
                }
            }
        }
        if (p != null) {
            ServiceMethodCall<String> call2 = p.doGet(secure, tokenType, realUrl, urlParamPairs,
                    nameValuePairs, options);
            // The response is obtained by calling execute on the prepared call, so it is available
            // before this method returns.
            CallResponse<String> tResponse = call2.execute();
            // With a header group, only ETag, Last-Modified and Cache-Control response headers are
            // copied into it, matched ignoring case; a response with headers etag and Content-Type
            // adds only etag.
            if (headerGroup != null) {
                List<HttpHeader> headerList = tResponse.getHeaders();
                // A response with no headers is returned at once and leaves headerGroup unchanged.
                if (headerList == null || headerList.isEmpty()) {
                    return tResponse;
                }
                for (HttpHeader pair2 : headerList) {
                    String sProp = pair2.getFirst();
                    if ("ETag".equalsIgnoreCase(sProp) || "Last-Modified"
                            .equalsIgnoreCase(sProp) || "Cache-Control".equalsIgnoreCase(sProp)) {
                        headerGroup
                                .addHeader(new BasicHeader(pair2.getFirst(), pair2.getSecond()));
                    }
                }
            }
            return tResponse;
        }
        return null;
    }

    /**
     * postForm提交
     * @param parameters 参数
     * @param headers 请求头
     */
    @Deprecated
    public static CallResponse postForm(int serviceFlag, String url,
            List<BasicNameValuePair> parameters, List<Header> headers) throws Exception {
        // Delegates with no handles array and no request context.
        return postParams(serviceFlag, url, parameters, null, null, headers);
    }

    @Deprecated
    public static CallResponse postParams(int serviceFlag, String url,
            List<BasicNameValuePair> parameters, RequestHandle[] handles, RequestContext options,
            List<Header> headers) throws Exception {
        if (StringUtilsCompat.isEmpty(url)) {
            return null;
        }

        Map<String, String> urlParamPairs = new LinkedHashMap<String, String>();
        Pair<String, String> pair = UrlUtils.parseUrl(url, urlParamPairs);
        if (null == pair) {
            return null;
        }
        String baseUrl = pair.first;
        String realUrl = pair.second;

        INetworkApi p = NetworkServiceLocator.createServiceForUrl(baseUrl, INetworkApi.class);

        List<HttpHeader> nameValuePairs = new LinkedList<HttpHeader>();
        if (headers != null && headers.size() != 0) {
            for (Header header : headers) {
                if (header != null) {
                    nameValuePairs.add(new HttpHeader(header.getName(), header.getValue()));
                }
            }
        }
        CallResponse<String> rtnValue = null;
        // LinkedHashMap keeps form fields in the given order; a repeated name keeps its last
        // value, since put overwrites.
        Map<String, String> formParams = new LinkedHashMap<String, String>();
        if (parameters != null && !parameters.isEmpty()) {
            for (BasicNameValuePair nameValuePair : parameters) {
                formParams.put(nameValuePair.getName(), nameValuePair.getValue());
            }
        }
        // Adds the common parameters to the same map after the caller's fields, so they are sent
        // in the form body.
        NetworkParams.putCommonParams(formParams, true);
        if (p != null) {
            ServiceMethodCall<String> call2 = p.doPost(serviceFlag, realUrl, urlParamPairs, formParams,
                    nameValuePairs, options);
            // Only the first slot of handles is filled, with a handle that overrides nothing, and
            // only when the array is non-empty.
            if (handles != null && handles.length > 0) {
                handles[0] = new RequestHandle() {};
            }
            CallResponse<String> tResponse = call2.execute();
            rtnValue = tResponse;
            rtnValue.getData();
        }

        // Stays null when no service was found for the base part of the URL.
        return rtnValue;
    }

    /**
     * 上传文件
     */
    @Deprecated
    public static CallResponse<String> uploadFile(int flag, String url, String fileKey,
            String filePath, final Map<String, String> params, RequestHandle[] handles,
            List<Header> headers) throws Exception {
        if (StringUtilsCompat.isEmpty(url)) {
            return null;
        }

        // Each plain parameter becomes a StringPart; the file part is put last under fileKey, so a
        // parameter with the same key is replaced by the file.
        Map<String, Body2> partsParams = new LinkedHashMap<String, Body2>();

        if (null != params && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                partsParams.put(entry.getKey(), new StringPart(entry.getValue()));
            }
        }

        partsParams.put(fileKey, new FilePart(null, new File(filePath)));

        // headers must be non-null here, because it is converted to an array before the call.
        return uploadMultiPart(flag, url, partsParams, handles, headers.toArray(new Header[0]));
    }

    @Deprecated
    public static CallResponse<String> uploadMultiPart(int flag, String url,
            Map<String, Body2> partsParams, RequestHandle[] handles, Header... headers)
            throws Exception {
        if (StringUtilsCompat.isEmpty(url)) {
            return null;
        }

        Map<String, String> urlParamPairs = new LinkedHashMap<String, String>();
        Pair<String, String> pair = UrlUtils.parseUrl(url, urlParamPairs);
        if (null == pair) {
            return null;
        }
        String baseUrl = pair.first;
        String realUrl = pair.second;

        INetworkApi p = NetworkServiceLocator.createServiceForUrl(baseUrl, INetworkApi.class);
        List<HttpHeader> nameValuePairs = new LinkedList<HttpHeader>();

        // Each element must be non-null, as its name and value are read without a check.
        if (headers != null && headers.length != 0) {
            for (Header header : headers) {
                nameValuePairs.add(new HttpHeader(header.getName(), header.getValue()));
            }
        }
        Map<String, String> commonParams = new LinkedHashMap<String, String>();
        NetworkParams.putCommonParams(commonParams, true);
        // Common parameters are written into the caller's own partsParams map, so that map is
        // changed by this call and a common parameter replaces a caller part with the same key.
        if (!commonParams.isEmpty()) {
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                if (entry == null) {
                    continue;
                }
                partsParams.put(entry.getKey(), new StringPart(entry.getValue()));
            }
        }
        if (p != null) {
            ServiceMethodCall<String> call2 = p
                    .postMultiPart(flag, realUrl, urlParamPairs, partsParams, nameValuePairs);
            if (handles != null && handles.length > 0) {
                handles[0] = new RequestHandle() {};
            }
            return call2.execute();
        }
        return null;
    }
}
