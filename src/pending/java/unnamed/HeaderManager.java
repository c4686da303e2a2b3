/*
 * Builds a JSON header by running a fixed, ordered set of provider modules that each write fields
 * into a working copy of the current header. load() registers the modules on its first call,
 * copies the last header, reparses the modules that need it, then stores the new header and an
 * overall readiness flag. getHeader() and isAllReady() return what the last load() stored.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.bdinstall.InstallCommonUtils;
import com.bytedance.bdinstall.InstallConfig;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数生成模块
 */
public class HeaderManager {

    protected final Context context;
    protected final InstallConfig config;

    public HeaderManager(@NonNull Context context, InstallConfig config, AppLogConfig configProvider) {
        this.context = context;
        this.configProvider = configProvider;
        this.config = config;
    }

    private AppLogConfig configProvider;

    /**
     * LinkedHashMap keeps insertion order, so modules are parsed in the order they were
     * registered.
     */
    private final Map<Class<?>, BaseJsonItem> modules = new LinkedHashMap< >(32);

    /**
     * Makes module registration happen only once, on the first load() call rather than in the
     * constructor.
     */
    private boolean initialized = false;

    private int loadAttempts = 0;

    private boolean allReady;

    /**
     * Starts empty and is replaced by a fresh object on each load rather than being changed in
     * place.
     */
    private JSONObject header = new JSONObject();

    private boolean needSyncFromSub(BaseJsonItem module) {
        // True only outside the main process and only for modules marked multiProcess, which makes
        // load() reparse them every time.
        boolean t = !InstallCommonUtils.isMainProcess(config.getContext()) && module.multiProcess;
        if (InstallLogFacade.isDebugEnabled()) {
            InstallLogFacade.info("needSyncFromSub " + module + " " + t);
        }
        return t;
    }

    /**
     * 返回构建header的最终结果
     */
    public @NonNull JSONObject getHeader() {
        return header;
    }

    /**
     * 是否所有模块都已就绪
     */
    public boolean isAllReady() {
        return allReady;
    }


    /**
     * 加载数据(是同步方法)
     */
    public synchronized boolean load() {

        // Once everything is ready, no module is parsed again, not even one with retryEnabled set.
        if (isAllReady()) {
            Log.d("DRCommonHeader","load: mAllReady is true "+" "+" header : "+getHeader().toString());
            return true;
        }

        // Registration order is parse order, so a later module sees the fields that earlier
        // modules wrote into the same newHeader.
        if (!initialized) {
            initialized = true;
            // 注册Header所需的各个module
            this.modules.put(ContextHeaderProvider.class, new ContextHeaderProvider(context));
            this.modules.put(AppInfoProvider.class, new AppInfoProvider(context));
            this.modules.put(AccessInfoProvider.class, new AccessInfoProvider(context));
            this.modules.put(StaticHeaderProvider.class, new StaticHeaderProvider());
            this.modules.put(LocaleInfoProvider.class, new LocaleInfoProvider(context, config));
            this.modules.put(SimRegionInjector.class, new SimRegionInjector(context, config));
            this.modules.put(DeviceInfoParams.class, new DeviceInfoParams(context, config, configProvider));
            this.modules.put(NetworkHeaderProvider.class, new NetworkHeaderProvider(context, config));
        }

        JSONObject oldHeader = getHeader();
        JSONObject newHeader = new JSONObject();
        // Copying the old header keeps the fields of modules skipped in this round.
        InstallCommonUtils.mergeJSONObject(newHeader,oldHeader);
        boolean newReadyStatus = true;

        // newReadyStatus starts true and is ANDed with each module's result; with three modules
        // where one fails and lacks cacheEnabled, it ends false and the next load reparses that
        // module.
        for (BaseJsonItem module : modules.values()) {
            // logEnabled holds the result of the module's last parseJson call.
            boolean ready = module.logEnabled;
            // A module is parsed again when it is not ready, when retryEnabled is set, or when it
            // is multi-process and this is not the main process.
            if (!ready || module.retryEnabled || needSyncFromSub(module)) {
                try {
                    module.parseExtra(newHeader);
                    // Only parseJson decides readiness; parseExtra only adds fields first.
                    ready = module.parseJson(newHeader);
                    module.logEnabled = ready;
                } catch (JSONException e) {
                    // On an exception, ready and logEnabled keep their earlier values.
                    InstallLogFacade.logError(e);
                } catch (SecurityException e) {
                }
            }
            // A module with cacheEnabled never holds back overall readiness, even when its parse
            // failed.
            newReadyStatus &= (ready || module.cacheEnabled);
            this.header = newHeader;
            Log.d("DRCommonHeader","load: allReady : "+newReadyStatus+" mHeader : "+this.header.toString());
            this.allReady = newReadyStatus;
        }
        return this.allReady;
    }




}
