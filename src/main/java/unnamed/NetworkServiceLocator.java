/*
 * Builds ServiceFactory objects from a base URL and optional converter, call adapter and call
 * factory providers. Each one gets a PrimaryInterceptor when the caller supplied none, then the
 * globally registered interceptors, then a RequestVertifyInterceptor at the end. getCachedRetrofit
 * keeps one factory per exact base URL string in an LRU cache, and createServiceForUrl turns that
 * cached factory into a service proxy. registerInterceptor and unregisterInterceptor edit the
 * interceptor list that ServiceFactory also holds, and pass the change to the factories in both
 * caches. downloadFile uses a cached factory's INetworkApi to stream a URL into a file, recording
 * trace code, timing, content type and remote IP, and reporting success or failure to
 * NetworkParams.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.baselib.network.connectionclass.CdnDeviceBandwidthSampler;
import com.bytedance.frameworks.baselib.network.http.BaseHttpClient;
import com.bytedance.frameworks.baselib.network.http.BaseHttpRequestInfo;
import com.bytedance.frameworks.baselib.network.http.BaseRequestContext;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.frameworks.baselib.network.http.RequestHandler;
import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;
import com.bytedance.frameworks.baselib.network.http.parser.MimeType;
import com.bytedance.frameworks.baselib.network.http.parser.StreamParser;
import com.bytedance.frameworks.baselib.network.http.retrofit.RequestVertifyInterceptor;
import com.bytedance.frameworks.baselib.network.http.retrofit.SsHttpExecutor;
import com.bytedance.frameworks.baselib.network.http.retrofit.converter.gson.GsonConverterFactory;
import com.bytedance.frameworks.baselib.network.http.util.IDownloadPublisher;
import com.bytedance.frameworks.baselib.network.http.util.LRUCache;
import com.bytedance.frameworks.baselib.network.http.util.TaskInfo;
import com.bytedance.frameworks.baselib.network.http.util.URIUtils;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.retrofit2.CallAdapter;
import com.bytedance.retrofit2.ServiceFactory;
import com.bytedance.retrofit2.TouchHandler;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.TTNetInit;

import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Static helpers that build ServiceFactory instances with a fixed interceptor order, keep them per base URL
 * in a small cache, and run the deprecated file download.
 */
public class NetworkServiceLocator {
    /**
     * ServiceFactory holds this same list as its global interceptors. Being copy-on-write, loops
     * such as the addAll in buildRetrofit work on a stable snapshot while register and unregister
     * change it.
     */
    private static volatile CopyOnWriteArrayList<CallInterceptor> registeredInterceptors;
    /**
     * Maps an exact base URL string to the factory getCachedRetrofit built for it, created with
     * capacity 10 in the static block.
     */
    private static LRUCache<String, ServiceFactory> retrofitCache;
    /**
     * Created with the same capacity and updated together with retrofitCache whenever an
     * interceptor is registered or unregistered.
     */
    private static LRUCache<String, ServiceFactory> secondaryRetrofitCache;

    static {
        // The same list instance is handed to ServiceFactory.setGlobalInterceptors, so register and unregister must
        // change this list in place, never replace it.
        CopyOnWriteArrayList<CallInterceptor> copyOnWriteArrayList = new CopyOnWriteArrayList<>();
        registeredInterceptors = copyOnWriteArrayList;
        ServiceFactory.setGlobalInterceptors(copyOnWriteArrayList);
        retrofitCache = new LRUCache<>(10);
        secondaryRetrofitCache = new LRUCache<>(10);
    }

    /**
     * Null means there was nothing to search (null or empty list, empty name); an empty string
     * means no header matched. Names compare case-insensitively and the first match wins.
     */
    // Service lookups of the monitoring code go to the app's service registry.
    public static <T> T getService(Class<T> type) {
        return LazyServiceRegistry.getInstance(type);
    }

    /**
     * get and locate are aliases that return whatever getService returns for the same type.
     */
    public static <T> T get(Class<T> type) {
        return getService(type);
    }

    public static <T> T locate(Class<T> type) {
        return getService(type);
    }

    /**
     * Example: for headers [(Content-Type, text/html)], the name "content-type" gives "text/html",
     * while "X-TT-LOGID" gives "". A header with a null name never matches, because
     * equalsIgnoreCase(null) is false.
     */
    public static String getHeaderValue(List<HttpHeader> list, String name) {
        if (list == null || list.isEmpty() || TextUtils.isEmpty(name)) {
            return null;
        }
        for (HttpHeader header : list) {
            if (name.equalsIgnoreCase(header.getFirst())) {
                return header.getSecond();
            }
        }
        return "";
    }

    /**
     * A duplicate is not added to the list a second time, but both caches are still passed to
     * NetUtils with the interceptor on every call. The class-level lock keeps this from
     * interleaving with factory creation in buildRetrofit.
     */
    public static synchronized void registerInterceptor(CallInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        if (!registeredInterceptors.contains(interceptor)) {
            registeredInterceptors.add(interceptor);
        }
        NetUtils.addListenerToAll(retrofitCache, interceptor);
        NetUtils.addListenerToAll(secondaryRetrofitCache, interceptor);
    }

    /**
     * Unlike registerInterceptor, the caches are updated only when the interceptor was actually in
     * the list, so unknown interceptors cause no cache work.
     */
    public static synchronized void unregisterInterceptor(CallInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        if (registeredInterceptors.contains(interceptor)) {
            registeredInterceptors.remove(interceptor);
            NetUtils.removeListenerFromAll(retrofitCache, interceptor);
            NetUtils.removeListenerFromAll(secondaryRetrofitCache, interceptor);
        }
    }

    /**
     * Each non-null single factory becomes a one-element list, and a null one becomes a null list.
     * buildRetrofit then falls back to GsonConverterFactory for converters and adds no call
     * adapters.
     */
    public static synchronized ServiceFactory createRetrofit(String baseUrl, List<CallInterceptor> interceptors, TouchHandler.Factory converterFactory, CallAdapter.Factory callAdapterFactory, CallFactory.Provider2 provider2) {
        ArrayList converterFactories;
        ArrayList callAdapterFactories;
        if (converterFactory != null) {
            converterFactories = new ArrayList();
            converterFactories.add(converterFactory);
        } else {
            converterFactories = null;
        }
        if (callAdapterFactory != null) {
            callAdapterFactories = new ArrayList();
            callAdapterFactories.add(callAdapterFactory);
        } else {
            callAdapterFactories = null;
        }
        return buildRetrofit(interceptors, converterFactories, callAdapterFactories, provider2, baseUrl);
    }

    /**
     * A null provider yields a new MelveRenSsCallFactory on each get(). An empty converter list is
     * filled with GsonConverterFactory in place, so a caller's empty list is changed too.
     */
    public static synchronized ServiceFactory buildRetrofit(List<CallInterceptor> list, List<TouchHandler.Factory> converterFactories, List<CallAdapter.Factory> callAdapterFactories, CallFactory.Provider2 provider2, String baseUrl) {
        CallFactory.Provider2 clientProvider = provider2 == null ? new CallFactory.Provider2() {
            @Override
            public CallFactory get() {
                return new MelveRenSsCallFactory();
            }
        } : provider2;
        // Each built factory gets its own new SsHttpExecutor, and the base URL is passed through
        // unchanged.
        ServiceFactory.Builder builder = new ServiceFactory.Builder().baseUrl(baseUrl).clientProvider(clientProvider).httpExecutor(new SsHttpExecutor());
        if (converterFactories == null) {
            converterFactories = new ArrayList<>();
        }
        if (converterFactories.isEmpty()) {
            converterFactories.add(GsonConverterFactory.create());
        }
        for (TouchHandler.Factory converterFactory : converterFactories) {
            builder.addConverterFactory(converterFactory);
        }
        // A null or empty adapter list adds no call adapter factory.
        if (callAdapterFactories != null && !callAdapterFactories.isEmpty()) {
            for (CallAdapter.Factory callAdapterFactory : callAdapterFactories) {
                builder.addCallAdapterFactory(callAdapterFactory);
            }
        }
        // Caller interceptors (RequestVertifyInterceptor and repeated PrimaryInterceptors left out),
        // a PrimaryInterceptor in front if none was given, then the registered ones and RequestVertifyInterceptor last
        List<CallInterceptor> interceptors = new LinkedList<>();
        // Example: caller list [A, P1, V, P2, B], where P1 and P2 are PrimaryInterceptors and V is
        // a RequestVertifyInterceptor, becomes [A, P1, B]. With registered R it ends as [A, P1, B,
        // R, new RequestVertifyInterceptor]. For caller list [A] it starts [new
        // PrimaryInterceptor, A].
        boolean hasPrimary = false;
        if (list != null && list.size() > 0) {
            for (CallInterceptor interceptor : list) {
                if (interceptor instanceof PrimaryInterceptor) {
                    if (hasPrimary) {
                        continue;
                    }
                    interceptors.add(interceptor);
                    hasPrimary = true;
                    continue;
                } else if (interceptor instanceof RequestVertifyInterceptor) {
                    continue;
                }
                interceptors.add(interceptor);
            }
        }
        if (!hasPrimary) {
            // Index 0 puts the default PrimaryInterceptor before the caller's interceptors. A
            // PrimaryInterceptor the caller gave stays at its original position instead.
            interceptors.add(0, new PrimaryInterceptor());
        }
        if (registeredInterceptors != null && registeredInterceptors.size() > 0) {
            // The registered interceptors are copied into this local list now, so later changes to
            // registeredInterceptors do not alter the order built here.
            interceptors.addAll(registeredInterceptors);
        }
        interceptors.add(new RequestVertifyInterceptor());
        for (CallInterceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }

    /**
     * A null factory gives null instead of throwing, which lets createServiceForUrl pass through a
     * failed lookup.
     */
    public static synchronized <S> S createService(ServiceFactory serviceFactory, Class<S> cls) {
        if (serviceFactory != null) {
            return serviceFactory.create(cls);
        }
        return null;
    }

    /**
     * Passes an explicit provider that creates a new MelveRenSsCallFactory on each get(), the same
     * as buildRetrofit's default for a null provider.
     */
    public static synchronized ServiceFactory createRetrofitWithFactory(String baseUrl, List<CallInterceptor> list, TouchHandler.Factory converterFactory, CallAdapter.Factory factory) {
        return createRetrofit(baseUrl, list, converterFactory, factory, new CallFactory.Provider2() {
            @Override
            public CallFactory get() {
                return new MelveRenSsCallFactory();
            }
        });
    }

    /**
     * No call adapter factory; calls use MelveRenSsCallFactory.
     */
    public static synchronized ServiceFactory createRetrofitWithConverter(String baseUrl, List<CallInterceptor> list, TouchHandler.Factory converterFactory) {
        return createRetrofitWithFactory(baseUrl, list, converterFactory, null);
    }

    /**
     * An empty or null base URL makes getCachedRetrofit return null, so this returns null as well.
     * Otherwise a missing factory is built and cached first.
     */
    public static synchronized <S> S createServiceForUrl(String baseUrl, Class<S> cls) {
        ServiceFactory cachedRetrofit = getCachedRetrofit(baseUrl);
        if (cachedRetrofit == null) {
            return null;
        }
        return createService(cachedRetrofit, cls);
    }

    public static String extractRemoteIp(Exception exc) {
        if (exc == null) {
            return "";
        }
        try {
            String[] split = exc.getMessage().split("\\|");
            if (split != null && split.length >= 2) {
                String remoteIp = split[0];
                if (Logger.debug()) {
                    Logger.d("RetrofitUtils", "getHostAddress remoteIp = " + remoteIp);
                }
                return remoteIp;
            }
            return "";
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    /**
     * Source order: the last "x-net-info.remoteaddr" header (the loop does not stop early), then
     * requestContext.remoteIp, then the exception message. If all are empty, nothing is written.
     * Errors are swallowed.
     */
    private static void fillRemoteIp(BaseHttpRequestInfo baseHttpRequestInfo, String[] strArr, List<HttpHeader> list, RequestContext requestContext, Exception exc) {
        String remoteIp;
        try {
            if (list == null || list.size() <= 0) {
                remoteIp = null;
            } else {
                Iterator<HttpHeader> it = list.iterator();
                remoteIp = null;
                while (it.hasNext()) {
                    HttpHeader next = it.next();
                    if ("x-net-info.remoteaddr".equalsIgnoreCase(next.getFirst())) {
                        remoteIp = next.getSecond();
                    }
                }
            }
            if (StringUtilsCompat.isEmpty(remoteIp) && requestContext != null) {
                remoteIp = requestContext.remoteIp;
            }
            if (StringUtilsCompat.isEmpty(remoteIp)) {
                remoteIp = extractRemoteIp(exc);
            }
            if (StringUtilsCompat.isEmpty(remoteIp)) {
                return;
            }
            // strArr serves as an out-parameter, and only its first slot receives the IP.
            if (strArr != null && strArr.length > 0) {
                strArr[0] = remoteIp;
            }
            // The IP is written both to the request info and to its request context, so either
            // object carries it into monitoring.
            if (baseHttpRequestInfo != null) {
                baseHttpRequestInfo.remoteIp = remoteIp;
                BaseRequestContext baseRequestContext = baseHttpRequestInfo.reqContext;
                if (baseRequestContext != null) {
                    baseRequestContext.remoteIp = remoteIp;
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static synchronized ServiceFactory getCachedRetrofit(String baseUrl) {
        if (StringUtilsCompat.isEmpty(baseUrl)) {
            return null;
        }
        ServiceFactory serviceFactory = retrofitCache.get(baseUrl);
        if (serviceFactory != null) {
            return serviceFactory;
        }
        ServiceFactory newServiceFactory = createRetrofitWithFactory(baseUrl, null, null, null);
        retrofitCache.put(baseUrl, newServiceFactory);
        return newServiceFactory;
    }

    /**
     * Gives a pair of base type and charset parameter. If MimeType parsing throws, the pair is
     * still returned, holding whatever was read before the failure. Only a null input returns
     * null.
     */
    public static Pair<String, String> parseContentType(String contentType) {
        if (contentType == null) {
            return null;
        }
        String baseType = null;
        String charset = null;
        try {
            MimeType mimeType = new MimeType(contentType);
            baseType = mimeType.getBaseType();
            charset = mimeType.getParameter("charset");
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return new Pair<>(baseType, charset);
    }

    /**
     * Splits url into base URL, path and query map, then executes INetworkApi.downloadFile from
     * the cached factory and streams a 200 body to disk through StreamParser. Returns false for an
     * empty or unparsable url, a missing API, a cancelled task, no network, a null response, or
     * when stream2File reports failure. A non-200 status, or a 200 with no body, is thrown after
     * being reported. strArr[0] receives the remote IP and iArr[0] the body length.
     */
    @Deprecated
    public static boolean downloadFile(int maxLength, String url, String dir, String fileName, String tmpName, IDownloadPublisher<String> publisher, String key, TaskInfo taskInfo, List<HttpHeader> requestHeaders, String[] strArr, int[] iArr) throws Exception {
        if (StringUtilsCompat.isEmpty(url)) {
            return false;
        }
        LinkedHashMap<String, String> queryMap = new LinkedHashMap<>();
        Pair basicValues = UrlUtils.parseUrl(url, queryMap);
        if (basicValues == null) {
            return false;
        }
        String baseUrl = (String) basicValues.first;
        String path = (String) basicValues.second;
        INetworkApi iNetworkApi = createServiceForUrl(baseUrl, INetworkApi.class);
        RequestContext requestContext = new RequestContext();
        requestContext.is_need_monitor_in_cancel = false;
        if (iNetworkApi == null) {
            return false;
        }
        ServiceMethodCall<TypedBody> call = null;
        InputStream converter = null;
        boolean needMonitor = false;
        try {
            call = iNetworkApi.downloadFile(false, maxLength, path, queryMap, requestHeaders, requestContext);
            // Cancellation and connectivity are checked after the call is created but before it
            // executes. An early return still goes through finally, which cancels the call.
            if (taskInfo != null && taskInfo.isCanceled()) {
                return false;
            }
            if (!com.bytedance.common.utility.NetworkUtils2.isNetworkAvailable(TTNetInit.getMelveRenDepend().getContext())) {
                return false;
            }
            BaseHttpRequestInfo requestInfo = BaseHttpRequestInfo.createHttpRequestInfo();
            // Taken before execute, so requestEnd minus requestStart covers both the network
            // exchange and the file write.
            long requestStart = System.currentTimeMillis();
            NetworkParams.CdnConnectionQualitySamplerHook samplerHook = NetworkParams.getCdnConnectionQualitySamplerHook();
            // Sampling starts only for URLs the hook selects. needMonitor makes finally stop it on
            // every exit path, including exceptions.
            if (samplerHook != null && samplerHook.cdnShouldSampling(url)) {
                CdnDeviceBandwidthSampler.getInstance().startSampling();
                needMonitor = true;
            }
            CallResponse<TypedBody> response = call.execute();
            if (response == null) {
                return false;
            }
            String traceCode = null;
            List<HttpHeader> headers = null;
            String contentType = null;
            long readTime = -1L;
            try {
                readTime = System.currentTimeMillis();
                // The response's own request info replaces the fresh one when present, so timing
                // and IP land on the object tied to this request.
                Object objRequest = response.raw().getExtraInfo();
                if (objRequest instanceof BaseHttpRequestInfo) {
                    requestInfo = (BaseHttpRequestInfo) objRequest;
                }
                if (requestInfo != null) {
                    requestInfo.completeReadResponse = readTime;
                }
                TypedBody body = response.body();
                if (body != null) {
                    converter = body.in();
                } else {
                    converter = null;
                }
                headers = response.headers();
                traceCode = getHeaderValue(headers, "X-TT-LOGID");
                contentType = getHeaderValue(headers, "Content-Type");
                // There is no exception yet, so fillRemoteIp uses only the header and request
                // context sources here.
                fillRemoteIp(requestInfo, strArr, headers, requestContext, null);
                int statusCode = response.code();
                if (statusCode == 200 && body != null) {
                    long length = body.length();
                    // Lengths above Integer.MAX_VALUE leave iArr[0] at 0 instead of wrapping in
                    // the cast. For example, a 3,000,000,000-byte body reports 0.
                    if (iArr != null && iArr.length > 0) {
                        iArr[0] = 0;
                        if (length <= 2147483647L) {
                            iArr[0] = (int) length;
                        }
                    }
                    long bodyLength = body.length();
                    // call is reassigned in this method, so the anonymous class needs this final
                    // copy.
                    final ServiceMethodCall<TypedBody> callRef = call;
                    RequestHandler requestHandler = new RequestHandler() {
                        @Override
                        public URI getURI() {
                            try {
                                // Built from the full url, not the split base URL. A
                                // RuntimeException while creating it gives null.
                                return URIUtils.safeCreateUri(url);
                            } catch (RuntimeException e) {
                                return null;
                            }
                        }

                        @Override
                        public void abort() {
                            // Aborting cancels the captured call, and any error from cancel is
                            // ignored.
                            try {
                                ServiceMethodCall pendingCall = callRef;
                                if (pendingCall != null) {
                                    pendingCall.cancel();
                                }
                            } catch (Throwable th) {
                            }
                        }
                    };
                    // Success is reported to monitorApiOk only when this returns true. A false
                    // result is returned without any error report.
                    boolean downloaded = StreamParser.stream2File(converter, bodyLength, requestHandler, maxLength, dir, fileName, tmpName, publisher, key, taskInfo);
                    if (downloaded) {
                        if (call instanceof Collectable) {
                            ((Collectable) call).doCollect();
                        }
                        long requestEnd = System.currentTimeMillis();
                        if (requestInfo != null) {
                            requestInfo.traceCode = traceCode;
                            requestInfo.requestStart = requestStart;
                            requestInfo.requestEnd = requestEnd;
                            requestInfo.contentType = BaseHttpClient.getContentBaseType(contentType);
                        }
                        NetworkParams.monitorApiOk(traceCode, requestInfo);
                    }
                    return downloaded;
                }
                // Both a 200 with a null body and any other status become exceptions, so the catch
                // below reports them through monitorApiError before they propagate.
                if (statusCode == 200 && body == null) {
                    throw new IllegalArgumentException("HTTP TypedInput may not be null");
                }
                throw new HttpResponseException(statusCode, "get url = " + url + " exception");
            } catch (Exception e) {
                // report the failed request before rethrowing
                if (StringUtilsCompat.isEmpty(traceCode)) {
                    traceCode = getHeaderValue(headers, "X-TT-LOGID");
                }
                if (StringUtilsCompat.isEmpty(contentType)) {
                    contentType = getHeaderValue(headers, "Content-Type");
                }
                if (requestInfo == null && call instanceof RequestInfoProvider) {
                    Object callRequestInfo = ((RequestInfoProvider) call).getRequestInfo();
                    if (callRequestInfo instanceof BaseHttpRequestInfo) {
                        requestInfo = (BaseHttpRequestInfo) callRequestInfo;
                    }
                }
                if (call instanceof Collectable) {
                    ((Collectable) call).doCollect();
                }
                fillRemoteIp(requestInfo, strArr, headers, requestContext, e);
                long requestEnd = System.currentTimeMillis();
                if (requestInfo != null) {
                    // A completeReadResponse already recorded is kept. Otherwise the time the
                    // response began to be read is used.
                    if (requestInfo.completeReadResponse <= 0L) {
                        requestInfo.completeReadResponse = readTime;
                    }
                    requestInfo.traceCode = traceCode;
                    requestInfo.requestStart = requestStart;
                    requestInfo.requestEnd = requestEnd;
                    JSONObject extraInfo = requestInfo.extraInfo;
                    if (extraInfo != null) {
                        extraInfo.put("ex", e.getMessage());
                    }
                    requestInfo.contentType = BaseHttpClient.getContentBaseType(contentType);
                }
                NetworkParams.monitorApiError(traceCode, requestInfo, e);
                throw e;
            }
        } catch (Throwable th) {
            // Exceptions, including the one rethrown above, pass through unchanged. Any other
            // Throwable is wrapped in a new Exception built from its message and cause, to match
            // the throws clause.
            throw (th instanceof Exception ? (Exception) th : new Exception(th.getMessage(), th.getCause()));
        } finally {
            // Runs on every exit, success included: it stops sampling if sampling was started,
            // closes the body stream and cancels the call.
            if (needMonitor) {
                CdnDeviceBandwidthSampler.getInstance().stopSampling();
            }
            try {
                StreamParser.safeClose(converter);
                if (call != null) {
                    call.cancel();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
