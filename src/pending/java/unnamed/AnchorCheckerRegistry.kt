/*
 * Keeps a registry of Checker instances by id and routes stage events to five fixed anchor
 * checkers. dispatchStage first calls enter for the anchors whose OooO00o() holds the stage, then
 * stop for those whose OooO0oo() holds it. In both passes the anchors are first filtered per
 * checker by name and page. New settings reset every registered checker.
 */
package unnamed

import com.bytedance.helios.api.config.AnchorInfoModel
import com.bytedance.helios.sdk.HeliosEnvImpl
import kotlin.jvm.JvmStatic

object AnchorCheckerRegistry : SettingsManager.ServiceListener {
    private var checkers: CompactMap<String, Checker> = CompactMap()
    private val anchorCheckers: MutableList<AnchorChecker> = mutableListOf(
            ActivityAnchorChecker(),
            DialogAnchorChecker(),
            FragmentAnchorChecker(),
            FloatingViewAnchorChecker(),
            CoverAnchorChecker()
    )

    /**
     * Registers [checker] under [id]; the map is replaced by an updated copy.
     */
    @JvmStatic
    fun registerChecker(id: String, checker: Checker) {
        // Copy-on-write under the object lock: getCheckers hands out a map that is never changed
        // afterwards, and a duplicate id replaces the earlier checker.
        synchronized(this) {
            val map = CompactMap(checkers)
            map[id] = checker
            checkers = map
        }
    }

    @JvmStatic
    fun getCheckers(): CompactMap<String, Checker> {
        return checkers
    }

    /**
     * Keeps anchors whose OooO0Oo() equals the checker's name. floating_view and fragment_cover
     * match on the name alone. Other names also need a page match, unless extraInfo is neither a
     * String nor an AnchorExtraInfo, which leaves pageNames null.
     */
    private fun filterAnchors(checker: AnchorChecker, extraInfo: Any?): List<AnchorInfoModel> {
        val pageNames = when (extraInfo) {
            is String -> listOf(extraInfo)
            is AnchorExtraInfo -> extraInfo.names().toList()
            else -> null
        }
        val anchors = HeliosEnvImpl.get().OooOooo().OooO0oO()
        return anchors.filter {
            val name = checker.name()
            val eq = it.OooO0Oo() == name
            val isFloatingView = name == "floating_view"
            if (eq && isFloatingView) {
                return@filter true
            }
            val fragment = name == "fragment_cover"
            if (eq && fragment) {
                return@filter true
            }
            val isMainPage = name == "main_page"
            // main_page compares against OooO0O0() and every other checker against OooOO0(); e.g.
            // extraInfo "home" passes only if that list contains "home".
            val names = if (isMainPage) {
                it.OooO0O0()
            } else {
                it.OooOO0()
            }
            eq && (pageNames == null || pageNames.intersect(names).isNotEmpty())
        }
    }

    private fun dispatchEnter(stage: String, extraInfo: Any?) {
        anchorCheckers.forEach {
            filterAnchors(it, extraInfo).filter {
                it.OooO00o().contains(stage)
            }.forEach { anchor ->
                it.enter(anchor.OooOO0().toString(), anchor, extraInfo)
            }
        }
    }

    private fun dispatchStop(stage: String, extraInfo: Any?) {
        anchorCheckers.forEach {
            filterAnchors(it, extraInfo).filter {
                it.OooO0oo().contains(stage)
            }.forEach { anchor ->
                it.stop(anchor.OooOO0().toString(), extraInfo, "stopAnchorCheck($stage)")
            }
        }
    }

    @JvmStatic
    fun dispatchStage(stage: String, extraInfo: Any?) {
        dispatchEnter(stage, extraInfo)
        dispatchStop(stage, extraInfo)
    }

    override fun onNewSettings(newSettings: SdkSettings) {
        checkers.forEach {
            it.value.reset()
        }
    }
}
