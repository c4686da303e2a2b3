/*
 * Plugs a monitoring module into the host's lifecycle services. enable() decides whether the
 * module runs. init() then gives MonitorEnv its adapters for rule evaluation, logging, event and
 * exception reporting, storage, deny rules and privacy-event decisions, and starts it with the
 * app's info. When the header flag is on, init() also builds a main pipeline and a nested
 * asynchronous report pipeline, and marks both initialised only after every system is added. The
 * privacy listener and DenyPolicy share one ApiDowngradeRegistry through getConfig(), so the
 * parameter maps DenyPolicy attaches to an event are the same maps the listener later checks.
 */
package com.bytedance.timon_monitor_impl

import android.app.Application
import android.content.Context
import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.helios.sdk.HeliosEnvImpl
import com.bytedance.timon.ruler.adapter.impl.IRulerBusinessService
import com.bytedance.timon_monitor_api.IMonitorBusinessService
import com.bytedance.timon_monitor_impl.call.stastics.ApiStatisticsEventHandler
import com.bytedance.timonbase.ITMLifecycleService
import com.bytedance.timonbase.permission.PermissionChecker
import com.bytedance.timonbase.pipeline.TimonPipeline
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl
import unnamed.ApiDowngradeRegistry
import unnamed.AppConfig
import unnamed.ApiStatisticInterceptor
import unnamed.ApmReportSystem
import unnamed.ApmReporter
import unnamed.AppLogSink
import unnamed.AsyncReportPipeline
import unnamed.ConfigHolder3
import unnamed.ContextSystem
import unnamed.DataStore
import unnamed.EventMonitorApi
import unnamed.ExceptionMonitor
import unnamed.FastPassSystem
import unnamed.FeatureSwitch
import unnamed.HeliosConfig
import unnamed.InitExtra
import unnamed.InvokeEvent
import unnamed.InvokeSystemRegistry
import unnamed.JsbEventInjector
import unnamed.KeyValueStore
import unnamed.KeyValueStore2
import unnamed.LogService
import unnamed.MapUtils
import unnamed.MonitorEnv
import unnamed.MonitorPipelines
import unnamed.NpthReporter
import unnamed.ParamGetter
import unnamed.PermissionHelper
import unnamed.PrivacyConfig
import unnamed.PrivacyEventMaker
import unnamed.PrivacyEventSystem
import unnamed.PrivacyParamsComponent
import unnamed.Priority
import unnamed.ProcessValidator
import unnamed.QueryCallback
import unnamed.RuleEngine
import unnamed.RuleFunction
import unnamed.RuleResult
import unnamed.SamplerFilter
import unnamed.SdkSettings
import unnamed.ShieldFilter
import unnamed.SkipFilter
import unnamed.SkipSystem
import unnamed.ThreadMode
import unnamed.TimingSystem
import unnamed.TimonServiceLocator
import unnamed.TokenPrivacyComponent
import unnamed.TraceAssignerSystem
import unnamed.UploadCallback
import unnamed.BatchSampler
import unnamed.RuleSampler
import unnamed.EventMakerSystem
import unnamed.LogUploadSystem
import unnamed.createInvokeSystem

/**
 * Registered as a singleton implementation of ITMLifecycleService, so the host keeps one instance
 * and one set of MonitorEnv adapters.
 */
@ServiceImpl(service = ITMLifecycleService::class, singleton = true)
class MonitorLifecycleServiceImpl : ITMLifecycleService {

    companion object {
        // Event ids that pass the privacy event check while fuse is disabled
        val allowedEventIds = listOf(
            240016,
            101312,
            101313,
            101401,
            101604
        )
    }

    /**
     * Key under which the host looks up this service's configuration.
     */
    override fun configKey(): String {
        return "monitor"
    }

    /**
     * These overrides only call the interface defaults, so scheduling, priority and init-config
     * behaviour stay as ITMLifecycleService defines them.
     */
    override fun defaultWorkType(): ThreadMode {
        return super.defaultWorkType()
    }

    override fun delayAsyncInit() {
        super.delayAsyncInit()
    }

    /**
     * The cache flag is required in both branches, and && short-circuits, so the feature switch is
     * read only when the cache is enabled. With the network ready, "init.monitor.enable" decides
     * and defaults to true. Otherwise the interface's enable() decides.
     */
    override fun enable(): Boolean {
        val appConfig = AppConfig
        return if (appConfig.isNetworkReady()) {
            appConfig.isCacheEnabled() && FeatureSwitch
                .getBoolean("init.monitor.enable", true)
        } else {
            appConfig.isCacheEnabled() && super.enable()
        }
    }

    override fun init(
        appId: Int,
        channelId: String,
        deviceIdGetter: () -> String,
        context: Application,
        initInfo: InitExtra?
    ) {
        // Fetched once per init and handed to RuleEngineAdapter, which forwards every rule call to
        // it.
        val ruleEngineService = ServiceManager.get().getService(
            IRulerBusinessService::class.java
        )

        // All adapters are set on MonitorEnv before applyConfig and init below run.
        MonitorEnv.getInstance().setRuleEngine(RuleEngineAdapter(ruleEngineService, initInfo))
        MonitorEnv.getInstance().setLogger(LoggerAdapter())
        MonitorEnv.getInstance().setEventMonitor(EventMonitorAdapter())
        // Kept in a local variable because addPipelineSystems passes this same instance to
        // NpthReporter, so MonitorEnv and the pipeline report through one adapter.
        val exceptionAdapter = ExceptionMonitorAdapter()
        MonitorEnv.getInstance().setExceptionMonitor(exceptionAdapter)
        MonitorEnv.getInstance().setAppLog(AppLogAdapter())
        MonitorEnv.getInstance().setStore(StoreFactory())
        // DenyPolicy captures the Application so that registry lookups receive a context.
        MonitorEnv.getInstance().applyConfig(DenyPolicy(context), true)
        MonitorEnv.getInstance().setPrivacyEventListener(object :
            MonitorEnv.PrivacyEventListener {
            // The result is the listener's decision for the event, and isFuseSource is not
            // consulted. With fuse disabled the answer is only membership in allowedEventIds: for
            // example, eventId 101312 gives true and any other id gives false.
            override fun onPrivacyEvent(
                privacyEvent: PrivacyEvent,
                isFuseSource: Boolean
            ): Boolean {

                val env = HeliosEnvImpl.get()
                return if (!env.getSettings().isFuseEnabled()) {
                    allowedEventIds.contains(privacyEvent.eventId)
                } else {
                    // Downgrade when any of the event's parameter maps is denied
                    var shouldDowngrade = false
                    // The first parameter map that isApiDenied rejects sets the flag and ends the
                    // loop. An empty matrixFactors list therefore yields false. Because the flag
                    // is set only right before break, any exception, from iteration or from
                    // isApiDenied, is thrown while the flag is still false, so a failure makes the
                    // listener return false.
                    try {
                        for (params in privacyEvent.matrixFactors) {
                            if (shouldDowngrade || getConfig().isApiDenied(
                                    privacyEvent.eventId,
                                    context,
                                    params
                                )
                            ) {
                                shouldDowngrade = true
                                break
                            }
                        }
                    } catch (e: Throwable) {
                        // keep the result found so far
                    }
                    shouldDowngrade
                }
            }
        })
        // The statistics handler is added only once MonitorEnv reports completion, so API
        // statistics are not collected during startup.
        MonitorEnv.getInstance()
            .init(InitParams(context, deviceIdGetter, appId, channelId),
                object : MonitorEnv.InitCallback {
                    override fun onComplete() {
                        initApiStatistics(context)

                    }
                })

        // Without the header flag neither pipeline gets any systems or is marked initialised here.
        if (AppConfig.isHeaderEnabled()) {
            addPipelineSystems(context, exceptionAdapter)
        }

        // Permission checks use the Application captured by init, so the provider stays valid for
        // the life of the process.
        PermissionChecker.setProvider { permission ->
            PermissionHelper.checkPermission(context, permission)
        }
    }

    /**
     * Default Kotlin lazy is synchronized, so the listener and DenyPolicy, possibly on different
     * threads, resolve the same registry object.
     */
    private val configLazy by lazy {
        ApiDowngradeRegistry
    }

    /**
     * Single access point for ApiDowngradeRegistry, used by the privacy listener and by every
     * DenyPolicy method.
     */
    private fun getConfig(): ApiDowngradeRegistry {
        return configLazy
    }

    /**
     * Configs are fetched first, then MonitorEnv is released, so the release happens after the new
     * configuration has been requested.
     */
    override fun onConfigUpdate() {
        HeliosConfig.getInstance().fetchConfigs()
        MonitorEnv.getInstance().release()
    }

    override fun priority(): Priority {
        return super.priority()
    }

    /**
     * Does nothing. In this class MonitorEnv is released only from onConfigUpdate.
     */
    override fun release() {
    }

    override fun type(): ThreadMode {
        return super.type()
    }

    override fun updateInitConfig() {
        super.updateInitConfig()
    }

    /**
     * FastPassSystem is added with no name. Every later main-pipeline system is added together
     * with a name string such as "ShieldFilter" or "SamplerSystem", and several systems share the
     * same name.
     */
    private fun addPipelineSystems(
        context: Application,
        exceptionAdapter: ExceptionMonitor
    ) {
        val mainPipeline: TimonPipeline = MonitorPipelines.pipeline

        mainPipeline.addSystem(FastPassSystem())
        mainPipeline.addSystem(ShieldFilter(), "FastPassSystem")
        mainPipeline.addSystem(PrivacyEventMaker(), "ShieldFilter")
        mainPipeline.addSystem(SkipFilter(), "MakePrivacyEvent")

        mainPipeline.addSystem(EventMakerSystem(), "MakePrivacyEvent")
        mainPipeline.addSystem(ApmReportSystem(), "MakePrivacyEvent")
        mainPipeline.addSystem(LogUploadSystem(), "MakePrivacyEvent")
        mainPipeline.addSystem(SkipSystem(), "SkipFilter")

        // TokenPrivacyComponent joins the pipeline only when push is enabled, and is then added
        // under "SamplerSystem".
        if(AppConfig.isPushEnabled()) {
            mainPipeline.addSystem(TokenPrivacyComponent(), "SamplerSystem")
        }
        // Two invoke systems come from the same registry: the POST_INVOKE one is added under
        // "SamplerSystem" and the PRE_INVOKE one under "RuleEngineSystem".
        mainPipeline.addSystem(
            createInvokeSystem(InvokeSystemRegistry, InvokeEvent.Phase.POST_INVOKE),
            "SamplerSystem"
        )
        mainPipeline.addSystem(BatchSampler(), "SamplerSystem")
        mainPipeline.addSystem(RuleSampler(), "SamplerSystem")
        mainPipeline.addSystem(
            createInvokeSystem(InvokeSystemRegistry, InvokeEvent.Phase.PRE_INVOKE),
            "RuleEngineSystem"
        )
        // PrivacyParamsComponent is present only when the upgrade check passes.
        if (
            AppConfig.isUpgradeChecked()
        ) {
            mainPipeline.addSystem(
                PrivacyParamsComponent(),
                "RuleEngineSystem"
            )
        }
        mainPipeline.addSystem(
            SamplerFilter(),
            "SamplerSystem"
        )

        // The slow pipeline is itself added as a system of the main pipeline, under
        // "RuleEngineSystem", before its own systems are added.
        val slowPipeline: TimonPipeline = AsyncReportPipeline.pipeline
        mainPipeline.addSystem(slowPipeline, "RuleEngineSystem")

        // Slow-pipeline systems are added with no name string, in the order listed.
        slowPipeline.addSystem(TraceAssignerSystem())
        slowPipeline.addSystem(TimingSystem())
        slowPipeline.addSystem(PrivacyEventSystem())
        slowPipeline.addSystem(ContextSystem(context))
        slowPipeline.addSystem(ApiStatisticInterceptor(context))

        slowPipeline.addSystem(JsbEventInjector())

        // Receives the same exceptionAdapter that init gave MonitorEnv.
        slowPipeline.addSystem(
            NpthReporter(exceptionAdapter)
        )
        slowPipeline.addSystem(ProcessValidator())

        // The business service runs while both pipelines are fully populated but not yet marked
        // initialised. markInitialed comes last, after every addSystem call.
        ServiceManager.get().getService(IMonitorBusinessService::class.java).execute()
        mainPipeline.markInitialed()
        slowPipeline.markInitialed()
    }

    /**
     * Called only from MonitorEnv's init-complete callback.
     */
    private fun initApiStatistics(context: Context) {
        registerApiStatistics(context)
    }

    /**
     * The handler gets the same context that init received.
     */
    private fun registerApiStatistics(context: Context) {
        MonitorEnv.getInstance().addEventHandler(ApiStatisticsEventHandler(context))
    }
    

    /**
     * An inner class, so each method reaches the shared registry through the outer getConfig().
     */
    inner class DenyPolicy(private val context: Context) : ConfigHolder3 {
        /**
         * The downgraded event ids come straight from the registry.
         */
        override fun getEventIds(): List<Int> {
            return getConfig().getDowngradedApiIds()
        }

        /**
         * The event's id, its controlExtra parameters and the caller's denyParams all go to
         * shouldDowngrade, whose answer is returned unchanged.
         */
        override fun isDenied(privacyEvent: PrivacyEvent, denyParams: Map<String, Any?>): Boolean {
            return getConfig().shouldDowngrade(
                privacyEvent.eventId,
                context,
                privacyEvent.controlExtra.parameters,
                denyParams
            )
        }

        /**
         * Appends the registry's parameter maps to matrixFactors. These are the maps the privacy
         * listener walks when fuse is enabled.
         */
        override fun attachParams(privacyEvent: PrivacyEvent) {
            privacyEvent.matrixFactors.addAll(
                getConfig().getApiParams(
                    privacyEvent.eventId,
                    privacyEvent.controlExtra.parameters
                )
            )
        }

    }

    /**
     * Bridges MonitorEnv's RuleEngine to IRulerBusinessService. Only getPolicyName has its own
     * logic; the other methods forward to the service.
     */
    class RuleEngineAdapter(
        private val service: IRulerBusinessService,
        private val initInfo: InitExtra?
    ) : RuleEngine {
        /**
         * The inner branches never produce null, so the elvis fallback applies only when initInfo
         * is null. For example: null initInfo with isFuse true gives "guard_fuse", and API control
         * enabled with isFuse false gives "api_control_guard".
         */
        override fun getPolicyName(isFuse: Boolean): String {
            return initInfo?.let {
                if (it.isApiControlEnabled()) {
                    if (isFuse) {
                        "api_control_fuse"
                    } else {
                        "api_control_guard"
                    }
                } else {
                    if (isFuse) {
                        "guard_fuse"
                    } else {
                        "guard"
                    }
                }
            }
                ?: if (isFuse) {
                    "guard_fuse"
                } else {
                    "guard"
                }
        }

        override fun addFunction(func: RuleFunction) {
            service.addFunction(func)
        }

        override fun registerParamGetter(ruleParamGetter: ParamGetter<*>) {
            service.registerParamGetter(ruleParamGetter)
        }

        override fun validate(context: Map<String, Any?>): RuleResult {
            return service.validate(context)
        }
    }

    /**
     * Every call looks the logger up again through TimonServiceLocator instead of caching it.
     */
    class LoggerAdapter : LogService {
        override fun isLoggerReady(): Boolean {
            return TimonServiceLocator.getLogger().isLoggerReady()
        }

        override fun setDebugMode(isDebug: Boolean) {
            TimonServiceLocator.getLogger().setDebugMode(isDebug)
        }

        override fun i(
            tag: String,
            message: String,
            throwable: Throwable?
        ) {
            TimonServiceLocator.getLogger().i(tag, message, throwable)
        }

        override fun d(
            tag: String,
            message: String,
            throwable: Throwable?
        ) {
            TimonServiceLocator.getLogger().d(tag, message, throwable)
        }

        override fun w(
            tag: String,
            message: String,
            throwable: Throwable?
        ) {
            TimonServiceLocator.getLogger().w(tag, message, throwable)
        }

        override fun e(
            tag: String,
            message: String,
            throwable: Throwable?
        ) {
            TimonServiceLocator.getLogger().e(tag, message, throwable)
        }

        override fun v(
            tag: String,
            message: String,
            throwable: Throwable?
        ) {
            TimonServiceLocator.getLogger().v(tag, message, throwable)
        }

        /**
         * A time-range query is served by the logger's upload call, with the query callback
         * wrapped in an UploadCallback.
         */
        override fun queryTimeRange(
            startTime: Long,
            endTime: Long,
            scene: String,
            callback: QueryCallback
        ) {
            TimonServiceLocator.getLogger()
                .upload(startTime, endTime, scene, UploadCallbackAdapter(callback))
        }

        /**
         * Passes success, code and message through unchanged.
         */
        private class UploadCallbackAdapter(private val cb: QueryCallback) : UploadCallback {
            override fun onResult(isSuccess: Boolean, code: String, message: String) {
                cb.onResult(isSuccess, code, message)
            }
        }
    }

    /**
     * Each non-null map is normalised by MapUtils before reporting. A null map stays null.
     */
    class EventMonitorAdapter : EventMonitorApi {
        override fun reportEvent(
            serviceName: String,
            category: Map<String, Any?>?,
            metric: Map<String, Any?>?,
            logExtra: Map<String, Any?>?
        ) {
            ApmReporter.report(
                serviceName,
                category?.let { MapUtils.normalize(it) },
                metric?.let { MapUtils.normalize(it) },
                logExtra?.let { MapUtils.normalize(it) }
            )
        }
    }

    /**
     * Every throwable is reported under the fixed name "SensitiveApiException", with the remaining
     * arguments passed through in order.
     */
    class ExceptionMonitorAdapter : ExceptionMonitor {
        override fun monitorThrowable(
            javaStack: String,
            message: String,
            logType: String,
            ensureType: String,
            threadName: String,
            isCore: Boolean,
            customData: Map<String, String>,
            filterData: Map<String, String>
        ) {
            ApmReporter.reportException(
                "SensitiveApiException",
                javaStack,
                message,
                logType,
                ensureType,
                threadName,
                isCore,
                customData,
                filterData,
                true
            )
        }

        /**
         * Debug mode goes to the locator's exception monitor, not to ApmReporter, which does the
         * reporting.
         */
        override fun setDebugMode(isDebug: Boolean) {
            TimonServiceLocator.getExceptionMonitor().setDebugMode(isDebug)
        }


    }

    /**
     * Defines no members, so its behaviour is whatever defaults AppLogSink provides.
     */
    class AppLogAdapter : AppLogSink {

    }

    class StoreFactory : DataStore {
        /**
         * Each open() call fetches the repository again, using AppConfig.getApplication() rather
         * than the context given to init, and wraps it in a new StoreAdapter.
         */
        override fun open(repoName: String, mode: Int): KeyValueStore {
            return StoreAdapter(
                TimonServiceLocator.getStore().getRepo(
                    AppConfig.getApplication(),
                    repoName,
                    mode
                )
            )
        }

        /**
         * Forwards every KeyValueStore call, defaults included, to the underlying KeyValueStore2.
         */
        class StoreAdapter(private val repo: KeyValueStore2) : KeyValueStore {
            override fun putString(key: String, value: String) {
                repo.putString(key, value)
            }

            override fun getString(key: String, defValue: String?): String? {
                return repo.getString(key, defValue)
            }

            override fun putLong(key: String, value: Long) {
                repo.putLong(key, value)
            }

            override fun getLong(key: String, defValue: Long): Long {
                return repo.getLong(key, defValue)
            }

            override fun remove(key: String) {
                repo.remove(key)
            }

            override fun clear() {
                repo.clear()
            }

            override fun getAll(): Map<String, Any?>? {
                return repo.getAll()
            }
        }

    }

    /**
     * Carries init's arguments into MonitorEnv as AppInfo.
     */
    class InitParams(
        override val context: Application,
        val deviceIdGetter: () -> String,
        override val appId: Int,
        override val channel: String
    ) : MonitorEnv.AppInfo {
        /**
         * The getter lambda runs on every read, so each read returns the device id current at that
         * moment.
         */
        override val deviceId: String
            get() = deviceIdGetter.invoke()
        /**
         * appVersion, appKey and isDebugMode are fixed values and do not come from init's
         * arguments.
         */
        override val appVersion: String
            get() = ""
        override val appKey: String
            get() = ""
        override val isDebugMode: Boolean
            get() = false
        /**
         * A new SdkConfigSource is created on each read.
         */
        override val privacyConfig: PrivacyConfig
            get() {
                return SdkConfigSource()
            }

        /**
         * Settings are read from HeliosConfig each time getSettings is called, not captured when
         * the object is built.
         */
        class SdkConfigSource : PrivacyConfig() {
            override fun getSettings(): SdkSettings {
                return HeliosConfig.getInstance().getModel()
            }
        }

    }
}
