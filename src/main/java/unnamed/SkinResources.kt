/*
 * Resolves drawables and colors through an optional plugin Resources and falls back to the app's
 * own resources. Each getter first reads the app value for resId and takes its entry name. It then
 * looks up a resource with the same name and type in the plugin package, and returns the app value
 * when the plugin has none. setResources swaps the plugin Resources and package at runtime, and
 * passing null makes every getter return app values only.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Log

class SkinResources(context: Context, packageName: String?, pluginResources: Resources?) :
    SkinResource {

    private var pluginResources: Resources? = null
    private val resources: Resources
    private var packageName: String? = null

    /**
     * The app drawable is loaded before the plugin lookup, so an unknown resId throws
     * Resources.NotFoundException here even when a plugin is set.
     */
    @Throws(Resources.NotFoundException::class)
    override fun getDrawableRes(resId: Int): Drawable? {
        val drawable = resources.getDrawable(resId)
        if (pluginResources == null) {
            return drawable
        }
        val resName = resources.getResourceEntryName(resId)
        // The entry name is looked up as a mipmap, so an app drawable named bg_main maps to the
        // plugin's mipmap bg_main. getIdentifier yields 0 when the name is absent, which makes
        // getDrawable throw and land in the fallback.
        val pluginResId =
            pluginResources!!.getIdentifier(resName, "mipmap", packageName)
        try {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                pluginResources!!.getDrawable(pluginResId)
            } else {
                pluginResources!!.getDrawable(pluginResId, null)
            }
        } catch (e: Resources.NotFoundException) {
            // Falls back to the app's own drawable.
        }
        return drawable
    }

    @Throws(Resources.NotFoundException::class)
    override fun getDrawable(resId: Int): Drawable? {
        val drawable = resources.getDrawable(resId)
        if (pluginResources == null) {
            return drawable
        }
        val resName = resources.getResourceEntryName(resId)
        // This is the same lookup as getDrawableRes, but under the drawable type instead of
        // mipmap.
        val pluginResId =
            pluginResources!!.getIdentifier(resName, "drawable", packageName)
        try {
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                pluginResources!!.getDrawable(pluginResId)
            } else {
                pluginResources!!.getDrawable(pluginResId, null)
            }
        } catch (e: Resources.NotFoundException) {
            // Falls back to the app's own drawable.
        }
        return drawable
    }

    override fun setResources(
        pluginResources: Resources?,
        packageName: String?
    ) {
        this.pluginResources = pluginResources
        this.packageName = packageName
    }

    /**
     * Returns the plugin Resources, not the app's, so it is null while no plugin is set.
     */
    override fun getResources(): Resources? {
        return pluginResources
    }

    @Throws(Resources.NotFoundException::class)
    override fun getColor(resId: Int): Int {
        val color = resources.getColor(resId)
        if (pluginResources == null) {
            return color
        }
        val resName = resources.getResourceEntryName(resId)
        // A zero id is not checked here, unlike in getColorStateList: getColor(0) throws and the
        // catch returns the app color.
        val pluginResId =
            pluginResources!!.getIdentifier(resName, "color", packageName)
        try {
            return pluginResources!!.getColor(pluginResId)
        } catch (e: Resources.NotFoundException) {
            // Falls back to the app's own color.
        }
        return color
    }

    @Throws(Resources.NotFoundException::class)
    override fun getColorStateList(resId: Int): ColorStateList {
        val hasPluginResource = pluginResources != null
        // The entry name is read before any try block, so an unknown resId throws from here.
        val resName = resources.getResourceEntryName(resId)
        if (!hasPluginResource) {
            try {
                return resources.getColorStateList(resId)
            } catch (e: Resources.NotFoundException) {
                Log.e("SkinResourceManagerImpl",
                    "resName = $resName NotFoundException :" + e.message)
            }
        } else {
            val pluginResId =
                pluginResources!!.getIdentifier(resName, "color", packageName)
            if (pluginResId == 0) {
                try {
                    return resources.getColorStateList(resId)
                } catch (e: Resources.NotFoundException) {
                    Log.e("SkinResourceManagerImpl",
                        "resName = $resName NotFoundException :" + e.message)
                }
            } else {
                try {
                    if (pluginResources != null) {
                        return pluginResources!!.getColorStateList(pluginResId)
                    }
                } catch (e: Resources.NotFoundException) {
                    Log.e("SkinResourceManagerImpl",
                        "resName = $resName NotFoundException :" + e.message)
                }
            }
        }
        // Reached only after a logged failure, this builds a single-entry list holding the app
        // color for resId, and that lookup can itself throw.
        return ColorStateList(
            arrayOf(IntArray(1)),
            intArrayOf(resources.getColor(resId))
        )
    }

    companion object {}

    /**
     * Runs after the field initializers above, so the constructor arguments replace their null
     * defaults.
     */
    init {
        resources = context.resources
        this.packageName = packageName
        this.pluginResources = pluginResources
    }
}
