/*
 * Keeps one ordered list of rule handlers and answers three questions for an API id: which handler
 * owns it, which parameters to attach, and whether to deny the call. Each lookup scans handlers in
 * list order and stops at the first one whose codes contain the id. If two handlers claim the same
 * id, only the earlier one is used. Ids from every handler are cached once, when the object is
 * first initialized.
 */
package unnamed

import android.content.Context

object ApiDowngradeRegistry {

    //api降级列表，将api降级统一管理
    private val apiHandlers: List<ResultHandler> = listOf(
        LocationRule,
        PermissionRequestInterceptor,
        PermissionResultHandler,
        SensorRegistration,
        GetSensorRule.instance,
        RuntimeExecRule.instance,
        BluetoothRule,
        ClipboardRule,
        PackageInfoFilter,
        CameraRule,
        ContactsRule,
        CalendarRule,
        SystemSettingsRule,
        AudioRecordRule,
        TelephonyRule
    )

    //存储已经降级的所在模块的api的id做缓存
    private val downgradedApiIds: MutableList<Int> = mutableListOf()

    init {
        for (handler in apiHandlers) {
            // Duplicate ids from different handlers are kept, and this list is filled only here
            // and never updated afterwards.
            downgradedApiIds.addAll(handler.getCodes())
        }
    }

    //如果想增加判断逻辑，可以写在这个方法中
    fun isTagEnabled(tag: String): Boolean{
        return true
    }

    //获取api降级所带的参数
    fun getApiParams(apiId: Int, originParameters: Array<Any?>?): Set<Map<String, *>> {
        val params = mutableSetOf<Map<String, *>>()
        // An id that no handler claims finds nothing, so the method returns an empty set.
        val handler = apiHandlers.firstOrNull {
            isTagEnabled(it.tag())
                    && apiId in it.getCodes()
        }
        handler?.let {
            params.addAll(it.buildParams(originParameters))
        }
        return params
    }

    fun shouldDowngrade(apiId: Int, context: Context, originParameters: Array<Any?>?, denyParams: Map<String, Any>): Boolean {
        val handler = apiHandlers.firstOrNull { isTagEnabled(it.tag()) && (apiId in it.getCodes())}
        return handler?.let {
            val shouldDeny = handler.shouldDeny(context, originParameters, denyParams)
            TimonServiceLocator.instance.logger.i("ApiFineAnalysis", "helios downgrade api case  by params($apiId) for ${handler::class.java.name}.")
            shouldDeny
        } ?: false
    }

    fun getDowngradedApiIds(): List<Int> = downgradedApiIds

    fun isApiDenied(apiId: Int, context: Context, params: Map<String, *>?): Boolean {
        return apiHandlers.firstOrNull{ apiId in it.getCodes() }?.isAllowed(context, params) ?: false
    }
}
