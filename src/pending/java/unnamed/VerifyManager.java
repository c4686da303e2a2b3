/*
 * Singleton that runs verification requests. init validates the config, switches on optional
 * HttpRequests features, starts the worker thread, posts BdTuringInitializer onto it and registers
 * the built-in verifiers. After that, showVerifyDialog and verify each check initialization,
 * non-null arguments and a 500 ms rate limit. They then pass the request to the first registered
 * verifier that supports its type and report status codes through the callback.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.bdturing.OooO00o;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

/**
 * 验证管理类，包含初始化，验证流程调用等方法
 */
public class VerifyManager {

    /**
     * The holder class is loaded on the first getInstance call, so JVM class initialization
     * creates the single instance lazily and exactly once.
     */
    private static class InstanceHolder {
        private static VerifyManager instance = new VerifyManager();
    }

    private VerifyManager() {
    }

    public static VerifyManager getInstance() {
        return InstanceHolder.instance;
    }

    private boolean initialized = false;
    private OooO00o config;
    private VerifyDialogController webVerifier = null;
    /**
     * Keyed by verifier class name. addVerifier keeps the first instance of each class and ignores
     * any later ones.
     */
    private final HashMap<String, ActionFilter> verifiers = new HashMap<>();

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * IdentityService is created by reflection, so when that class is absent the failure is only
     * logged and the other verifiers stay registered.
     */
    private void registerDefaultVerifiers() {
        addVerifier(webVerifier = new VerifyDialogController());
        addVerifier(new TwiceVerifyHandler());
        addVerifier(new com.bytedance.bdturing.identityverify.OooO00o());
        try {
            ActionFilter identityInterface = (ActionFilter) Class.forName("com.bytedance.bdturing.verify.IdentityService").newInstance();
            addVerifier(identityInterface);
        } catch (ClassNotFoundException e) {
            Logger.printException(e);
        } catch (IllegalAccessException e) {
            Logger.printException(e);
        } catch (InstantiationException e) {
            Logger.printException(e);
        }
    }

    public void addVerifier(ActionFilter verifier) {
        if (!verifiers.containsKey(verifier.getClass().getName())) {
            verifiers.put(verifier.getClass().getName(), verifier);
        }
    }

    private long lastInvokeTime = 0;

    @Nullable
    public OooO00o getConfig() {
        return config;
    }

    /**
     * The checks run in order and throw RuntimeException at the first gap. A missing OooOOO value
     * is filled with an HttpFetcher built from OooO0o0 and then checked again.
     */
    private void validateConfig(OooO00o config) {
        if (config == null || config.OooO0o0() == null) {
            throw new RuntimeException("config or applicationContext is null");
        }
        if (config.OooOOO() == null) {
            config.Oooo(new HttpFetcher(config.OooO0o0()));
        }

        if (config.OooOOO() == null || config.OooOO0o() == null) {
            throw new RuntimeException("httpClient or eventClient is null");
        }

        if (config.Oooo0O0() == null) {
            throw new RuntimeException("TwiceVerifyDepend is null");
        }

        if (TextUtils.isEmpty(config.Oooo0O0().host())) {
            throw new RuntimeException("TwiceVerify host is null");
        }

        if (TextUtils.isEmpty(config.Oooo0O0().OooO00o())) {
            throw new RuntimeException("TwiceVerify url is null");
        }
    }

    /**
     * Returns at once after a successful init. config is assigned before validation, so if
     * validation throws, initialized stays false and a later call validates again.
     */
    public synchronized VerifyManager init(OooO00o config) {
        if (initialized) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        this.config = config;
        validateConfig(config);
        initOptionalModules();

        VerifyThreadManager.getInstance().ensureThreadStarted();

        final OooO00o turingConfig = config;
        VerifyThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                BdTuringInitializer.init(turingConfig.OooO0o0());
            }
        });

        registerDefaultVerifiers();
        com.bytedance.bdturing.twiceverify.OooO0O0.OooO0Oo().OooO0oO(this.config.Oooo0O0());
        initialized = true;
        long endTime = System.currentTimeMillis();
        // The time init took, in milliseconds, is passed to OooO0O0.OooOOOo.
        com.bytedance.bdturing.OooO0O0.OooOOOo(endTime - startTime);
        return this;
    }

    /**
     * Each flag can only switch its HttpRequests feature on, and a false flag leaves that feature
     * as it already is.
     */
    private void initOptionalModules() {
        if (config.OooOOOo()) {
            HttpRequests.enableBypassVerify();
        }

        if (config.Oooo0o0()) {
            HttpRequests.enableCache();
        }

        if (config.Oooo0OO()) {
            HttpRequests.enableSecure();
        }
    }

    @Deprecated
    public void showVerifyDialog(final Activity activity, int queryType, final JsonResultCallback callback) {
        if (!checkInvokeAllowed(activity, queryType, callback)) {
            return;
        }

        RequestContext2 request = null;

        // queryType chooses the request class and the config values it is built from. For type 0,
        // a page size of 0 ends the call with code 997.
        switch (queryType) {
            case 1:
                request = new SmsRequest(getConfig().OooOoO0(), getConfig().OooOoo());
                break;
            case 0:
                request = new ImageRequest(getConfig().OooOo());
                if (request.getPageSize() == 0) {
                    callback.onSuccess(997, null);
                    return;
                }
                break;
            case 2:
                request = new CodeRequest(getConfig().OooO0o());
                break;
            case 3:
                request = new SmsRequest2(getConfig().OooOOO0());
                break;
            case 4:
                request = new VerifyRequest(getConfig().Oooo00o(), getConfig().OooOoO0());
                break;
            default:
                break;
        }

        com.bytedance.bdturing.OooO0O0.OooO0oO(request);
        request.setPending(getConfig().OooOo00());
        dispatchVerify(activity, request, callback);
    }

    public void verify(final Activity activity, RequestContext2 request, final JsonResultCallback callback) {
        com.bytedance.bdturing.OooO0O0.OooO0oO(request);
        // Here the request's page size serves as its query type. When
        // VerifyDialogRefresher.refreshIfPending returns true for that type, nothing is
        // dispatched.
        if (!checkInvokeAllowed(activity, request.getPageSize(), callback)) {
            return;
        }

        if (VerifyDialogRefresher.getInstance().refreshIfPending(request.getPageSize())) {
            return;
        }

        dispatchVerify(activity, request, callback);
    }

    /**
     * Reports 2 when the manager is not initialized or the activity is null, and 1000 when calls
     * come too fast. With a null callback it just returns false.
     */
    private boolean checkInvokeAllowed(final Activity activity, int queryType, final JsonResultCallback callback) {
        if (!initialized || callback == null
                || (activity == null)) {
            if (callback != null) {
                callback.onSuccess(2, null);
            }
            return false;
        }

        if (isInvokeTooFrequent()) {
            Logger.info("BdTuring", "invoke multi times, u should take a breath");
            callback.onSuccess(1000, null);
            return false;
        }

        return true;
    }

    private void dispatchVerify(Activity activity, RequestContext2 request, JsonResultCallback callback) {
        Logger.info("BdTuring", "BdTuring showVerifyDialog");
        request.setActivity(activity);

        // HashMap iteration order is unspecified, so when several verifiers support a type, which
        // one handles it is not fixed. Code 996 means no verifier supported it.
        for (ActionFilter verifier : verifiers.values()) {
            if (verifier.isSupported(request.getPageSize())) {
                verifier.accept(request, callback);
                return;
            }
        }

        callback.onSuccess(996, null);
    }

    /**
     * The timestamp is updated on every check, including rejected ones. Example: after a call at
     * time T, calls at T+300, T+700 and T+1300 ms are rejected (gap 300), rejected (gap 400) and
     * allowed (gap 600).
     */
    private boolean isInvokeTooFrequent() {
        boolean tooFrequent = System.currentTimeMillis() - lastInvokeTime < 500L;
        lastInvokeTime = System.currentTimeMillis();
        return tooFrequent;
    }
}
