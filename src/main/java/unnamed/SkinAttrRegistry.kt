/*
 * Maps attribute names to the SkinApplier that handles them, and fills in fourteen built-in
 * entries when the object is first initialized. Lookups by name or by a SkinAttr's attrName return
 * null for empty or unknown names. Register refuses to bind a second applier to a name that is
 * already taken.
 */
package unnamed

import android.text.TextUtils
import kotlin.jvm.JvmStatic

object SkinAttrRegistry {
    private val deployers = HashMap<String, SkinApplier>()

    fun findDeployer(item: SkinAttr?): SkinApplier? {
        return item?.let {
            getDeployer(it.attrName)
        }
    }

    fun getDeployer(attrName: String?): SkinApplier? {
        // TextUtils.isEmpty treats null and the empty string alike, so both return null without
        // reading the map.
        return if (!TextUtils.isEmpty(attrName)) deployers[attrName] else null
    }

    @JvmStatic
    fun isRegistered(attrName: String?): Boolean {
        return getDeployer(attrName) != null
    }

    fun register(attrName: String?, deployer: SkinApplier?) {
        // An empty name or a null applier is skipped silently; only a duplicate name throws, as an
        // IllegalArgumentException from require.
        if (!TextUtils.isEmpty(attrName) && deployer != null) {
            require(!deployers.containsKey(attrName)) { "The attrName has been registed, please rename it" }
            deployers.put(attrName!!, deployer)
        }
    }

    init {
        register("background", BackgroundApplier())
        register("src", SrcApplier())
        register("textColor", SkinTextColorApplier())
        register("textColorHint", TextColorHintApplier())
        register("textColorHighlight", TextColorHighlightApplier())
        register("listSelector", ListSelectorApplier())
        register("divider", DividerApplier())
        register("statusBarColor", StatusBarColorApplier())
        register("indeterminateDrawable", ProgressBarSkinApplier())
        register("progressDrawable", ProgressBarSkinUpdater())
        register("textCursorDrawable", TextCursorDrawableApplier())
        register("button", ButtonApplier())
        register("drawableRight", DrawableRightApplier())
        register("drawableLeft", DrawableLeftApplier())
    }
}
