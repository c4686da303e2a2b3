/*
 * Runs one process-wide verification manager. init validates an OooO00o config, enables network
 * hooks by its flags, starts a worker and registers Verifier services keyed by class name.
 * showVerify builds params from the config by a numeric type, while showVerifyRequest takes
 * ready-made params. Both pass checkInvokeAllowed and end in showVerifyDialog, which hands the
 * params to a registered Verifier that supports their type. Refusals are reported as numeric codes
 * through VerifyCallback.onResult.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.bdturing.OooO00o;

import java.util.HashMap;

import org.jetbrains.annotations.Nullable;

public class BdTuringManager {
    /**
     * The holder class creates the single instance when getInstance first loads it, and the JVM
     * runs that creation once even with concurrent callers.
     */
    private static class InstanceHolder {
        private static BdTuringManager instance = new BdTuringManager();
    }

    /**
     * This is assigned before validation, so after a failed init getConfig still returns it while
     * isInitialized stays false.
     */
    private OooO00o config;
    private boolean initialized = false;
    private DefaultVerifier mainService = null;
    /**
     * It starts at 0, so the first call that reaches the rate check always passes.
     */
    private long lastInvokeTime = 0;
    private final HashMap<String, Verifier> services = new HashMap<>();

    public static BdTuringManager getInstance() {
        return InstanceHolder.instance;
    }

    private BdTuringManager() {
    }

    /**
     * Throws RuntimeException on the first missing piece. When OooOOO() is absent, a
     * ContextHttpClient built from OooO0o0() is installed before the null checks are repeated.
     */
    private void checkConfig(OooO00o config) {
        if (config == null || config.OooO0o0() == null) {
            throw new RuntimeException("config or applicationContext is null");
        }
        if (config.OooOOO() == null) {
            config.Oooo(new ContextHttpClient(config.OooO0o0()));
        }
        if ((config.OooOOO() == null || config.OooOO0o() == null)) {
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

    private void enableDetectors() {
        if (config.OooOOOo()) {
            NetworkHelper.addSdkVersionHeader();
        }
        if (config.Oooo0o0()) {
            NetworkHelper.registerTuringCallback();
        }

        if (config.Oooo0OO()) {
            NetworkHelper.addBypassHeader();
        }

    }

    private void registerDefaultServices() {
        mainService = new DefaultVerifier();
        registerService(mainService);
        registerService(new RetryVerifier());
        registerService(new com.bytedance.bdturing.identityverify.OooO00o());
        // IdentityService is loaded by name. A missing class or a failed construction is logged,
        // and init continues without it.
        try {
            registerService((Verifier) Class.forName("com.bytedance.bdturing.verify.IdentityService").newInstance());
        } catch (ClassNotFoundException e) {
            Log2.error(e);
        } catch (IllegalAccessException e) {
            Log2.error(e);
        } catch (InstantiationException e) {
            Log2.error(e);
        }
    }

    /**
     * 初始化
     */
    public synchronized BdTuringManager init(final OooO00o config) {
        // Later calls return at once and ignore their config argument. synchronized keeps two
        // threads from initializing together.
        if (initialized) {
            return this;
        }
        long startTime = System.currentTimeMillis();
        this.config = config;

        // Validation runs before any hook, worker or service is set up, so a bad config throws
        // before those steps.
        checkConfig(config);
        enableDetectors();
        TarnishedWorkerHolder.getInstance().start();
        TarnishedWorkerHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                TuringInitializer.init(config.OooO0o0());
            }
        });
        registerDefaultServices();
        com.bytedance.bdturing.twiceverify.OooO0O0.OooO0Oo().OooO0oO(config.Oooo0O0());
        // This is set only after every step returns, so an exception above leaves the manager
        // uninitialized and a later init repeats all steps.
        initialized = true;
        com.bytedance.bdturing.OooO0O0.OooOOOo(System.currentTimeMillis() - startTime);
        return this;
    }

    /**
     * 注册Service
     *
     * @param verifier verify service
     */
    public void registerService(Verifier verifier) {
        // Duplicates are matched by class name, not identity. A second instance of a registered
        // class is ignored and the first stays in use.
        if (services.containsKey(verifier.getClass().getName())) {
            return;
        }
        services.put(verifier.getClass().getName(), verifier);
    }

    /**
     * 获取配置
     *
     * @return config
     */
    @Nullable
    public OooO00o getConfig() {
        return config;
    }

    /**
     * 弹出验证码
     *
     * @param activity 对话框所在的活动
     * @param type     验证码类型
     */
    @Deprecated
    public void showVerify(Activity activity, int type, VerifyCallback callback) {
        if (!checkInvokeAllowed(activity, type, callback)) {
            return;
        }
        UrlParamsBase params = null;
        switch (type) {
            case 0: {
                params = new VerifyType0Params(getConfig().OooOo());
                int iType = params.getType();
                // If the type-0 params report type 0, the caller gets 997 and no dialog is shown.
                if (iType == 0) {
                    callback.onResult(997, null);
                    return;
                }
                break;
            }
            case 1:
                params = new VerifyType1Params(getConfig().OooOoO0(), getConfig().OooOoo());
                break;
            case 2:
                params = new VerifyType2Params(getConfig().OooO0o());
                break;
            case 3:
                params = new VerifyType3Params(getConfig().OooOOO0());
                break;
            case 4:
                params = new VerifyType4Params(getConfig().Oooo00o(), getConfig().OooOoO0());
                break;

            default:
                break;
        }
        // Here the params reach OooO0O0.OooO0oO after the rate check, whereas showVerifyRequest
        // passes them before it.
        com.bytedance.bdturing.OooO0O0.OooO0oO(params);
        params.setOption(getConfig().OooOo00());
        showVerifyDialog(activity, params, callback);
    }

    private boolean checkInvokeAllowed(Activity activity, int type, VerifyCallback callback) {
        // Code 2 covers a missing init or a null activity. With a null callback there is no one to
        // tell, so only false is returned.
        if (!initialized || callback == null || activity == null) {
            if (callback != null) {
                callback.onResult(2, null);
            }
            return false;
        }
        if (isInvokedTooFrequently()) {
            Log2.log("BdTuring", "invoke multi times, u should take a breath");
            callback.onResult(1000, null);
            return false;
        }
        return true;
    }

    public void showVerifyRequest(Activity activity, UrlParamsBase params, VerifyCallback callback) {
        com.bytedance.bdturing.OooO0O0.OooO0oO(params);
        if (!checkInvokeAllowed(activity, params.getType(), callback)) {
            return;
        }

        // When the interceptor takes the type, this returns without calling the callback.
        if (VerifyInterceptor.getInstance().intercept(params.getType())) {
            return;
        }
        showVerifyDialog(activity, params, callback);
    }

    private void showVerifyDialog(Activity activity, UrlParamsBase params, VerifyCallback callback) {
        Log2.log("BdTuring", "BdTuring showVerifyDialog");
        params.setActivity(activity);
        // HashMap iteration order is unspecified, so when several verifiers support one type the
        // choice does not follow registration order. Code 996 means none supported it.
        for (Verifier verifier : services.values()) {
            if (verifier.supports(params.getType())) {
                verifier.verify(params, callback);
                return;
            }
        }
        callback.onResult(996, null);
    }

    private boolean isInvokedTooFrequently() {
        // The timestamp updates even on refusal. Calls at 1000 and 1300 ms give 300 < 500, so the
        // second is refused, and a third at 1700 ms is measured from 1300 and refused too.
        boolean ret = System.currentTimeMillis() - lastInvokeTime < 500;
        lastInvokeTime = System.currentTimeMillis();
        return ret;
    }

    public boolean isInitialized() {
        return initialized;
    }
}
