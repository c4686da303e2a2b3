/*
 * Routes an API id to the first registered transform whose id list contains it. That transform
 * then supplies downgrade parameters, a downgrade decision or a fallback decision. Transforms are
 * checked in list order, so when two claim the same id the earlier one wins. The combined id list
 * is filled once, when the object is first initialized.
 */
package unnamed

import android.content.Context

object ApiDowngradeManager {
    private val apiHooks: List<ApiTransform> = listOf(
        FirstListedTransform,
        SecondListedTransform,
        ThirdListedTransform,
        PackageNameChecker,
        FifthListedTransform,
        SixthListedTransform,
        SeventhListedTransform,
        EighthListedTransform,
        NinthListedTransform,
        TenthListedTransform,
        EleventhListedTransform,
        TwelfthListedTransform,
        ThirteenthListedTransform,
        FourteenthListedTransform,
        ExifTagHandler
    )

    /**
     * May hold the same id more than once when several transforms list it; apiIds exposes this
     * list itself through a read-only type.
     */
    private val apiIdList: MutableList<Int> = mutableListOf()

    init {
        for (hook in apiHooks) {
            apiIdList.addAll(hook.apiIds)
        }
    }

    val apiIds: List<Int>
        get() = apiIdList

    // Every tag is accepted.
    fun isTagSupported(tag: String): Boolean {
        return true
    }

    fun getDowngradeParams(apiId: Int, originParameters: Array<Any?>?): Set<Map<String, Any?>> {
        // A LinkedHashSet keeps the transform's order and drops equal maps; the set stays empty
        // when no transform matches.
        val result = LinkedHashSet<Map<String, Any?>>()
        val transform = apiHooks.firstOrNull { hook ->
            isTagSupported(hook.tag()) && apiId in hook.apiIds
        }
        if (transform != null) {
            result.addAll(transform.getDowngradeParams(originParameters))
        }
        return result
    }

    fun shouldDowngrade(
        apiId: Int,
        context: Context,
        originParameters: Array<Any?>?,
        denyParams: Map<String, Any>
    ): Boolean {
        // With no matching transform this returns false and nothing is logged.
        val transform = apiHooks.firstOrNull { hook ->
            isTagSupported(hook.tag()) && apiId in hook.apiIds
        } ?: return false
        val result = transform.shouldDowngrade(context, originParameters, denyParams)
        // The log names the transform's class, not the decision it returned.
        LoggerProvider.getLogger().i(
            "ApiFineAnalysis",
            "helios downgrade api case  by params($apiId) for ${transform.javaClass.name}.",
            null
        )
        return result
    }

    // Unlike the other lookups, this one ignores the tag check.
    fun isFallbackApi(apiId: Int, context: Context, params: Map<String, Any?>?): Boolean {
        val transform = apiHooks.firstOrNull { hook ->
            apiId in hook.apiIds
        }
        // An unmatched id yields false.
        return transform?.shouldFallback(context, params) ?: false
    }
}
