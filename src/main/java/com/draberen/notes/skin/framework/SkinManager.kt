/*
 * Holds the app's skin state as a lazily created singleton. It keeps a SkinResource made in init,
 * the preloaded dark Resources and package name, and a weak map from each skinned view to its
 * attributes keyed by name. Views enter that map through saveViewAttrs, called by the inflater
 * factory, or through the setXxx helpers, which parse, apply and record one attribute. preloadSkin
 * copies "dark_skin.zip" into the cache directory on an IO coroutine and loads its package info
 * and Resources. changeSkinToDark swaps those into the loader and reapplies every recorded view;
 * changeSkinToDefault clears them and reapplies. init must run first, because skinLoader is null
 * until then.
 */
package com.draberen.notes.skin.framework

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.MainThread
import java.io.File
import java.util.HashMap
import java.util.WeakHashMap
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import android.util.Log as Logger
import unnamed.AssetUtils
import unnamed.SkinAttr
import unnamed.SkinAttrParser
import unnamed.SkinResource
import unnamed.SkinAttrRegistry
import unnamed.SkinPackageLoader
import unnamed.SkinResources

class SkinManager private constructor() {

    // 暗色模式皮肤资源预加载完成标记
    private var isDarkMode = false

    private var isInited = false
    private var skinLoader: SkinResource? = null

    /**
     * Weak keys let views that are no longer referenced drop out without explicit removal. Each
     * view keeps one SkinAttr per attribute name.
     */
    private val viewAttrMap = WeakHashMap<View, HashMap<String, SkinAttr>>()  //不可见的view 释放掉

    private var appContext: Context? = null

    private var darkSkinResources: Resources? = null
    private var darkSkinPackageName: String? = null

    /**
     * Also true before init, when skinLoader is still null.
     */
    val isDefaultSkin: Boolean
        get() = skinResources == null

    val skinResources: Resources?
        get() = skinLoader?.getResources()

    private fun applySkinAttr(view: View, viewAttr: SkinAttr) {
        // Attributes with no registered deployer are skipped without notice.
        val deployer = SkinAttrRegistry.findDeployer(viewAttr)
        if (deployer != null) {
            deployer.apply(view, viewAttr, skinLoader)
        }
    }

    private fun applyAllSkins() {
        // Reapplies every recorded view against whatever Resources the loader holds now.
        for ((view, value) in viewAttrMap) {
            if (view != null) {
                applyAttrs(view, value)
            }
        }
    }

    private fun recordViewAttr(view: View?, viewAttr: SkinAttr?) {
        if (view == null || viewAttr == null) {
            return
        }
        // Wraps the single attribute in a map so it merges through the same path as a parsed set.
        val viewAttrs = HashMap<String, SkinAttr>()
        viewAttrs[viewAttr.attrName] = viewAttr
        saveViewAttrs(view, viewAttrs)
    }

    fun applyAttrs(view: View?, viewAttrs: HashMap<String, SkinAttr>?) {
        if (view == null || viewAttrs == null || viewAttrs.size == 0) return

        for ((_, viewAttr) in viewAttrs) {
            applySkinAttr(view, viewAttr)
        }
    }

    fun changeSkinToDark() {
        // 将皮肤切换为暗色模式
        if (!isDefaultSkin) {
            // Already on a non-default skin, so nothing is swapped.
            Logger.d(TAG, "changeSkinToDark Using dark mode, not performing any operations")
            return
        }
        val darkResources = darkSkinResources
        Logger.d(TAG, "changeSkinToDark darkSkinResources: $darkResources")
        // Null means the preload has not finished or did not succeed, and this call then changes
        // nothing. When preloadSkin runs with shouldChangeToDark set, it posts this call again
        // once loading succeeds.
        if (darkResources != null) {
            skinLoader?.setResources(darkResources, darkSkinPackageName)
            applyAllSkins()
        } else
        // 预加载尚未完成，仅记录日志
            Logger.w(TAG, "Dark skin resources not preloaded yet, waiting for preload completion")
    }

    // 将皮肤切换为默认皮肤
    fun changeSkinToDefault() {
        if (isDefaultSkin) // 默认状态，不要执行操作
            return

        // Both values are cleared, then every recorded view is reapplied against the loader's new
        // state.
        skinLoader?.setResources(null, null)
        applyAllSkins()
    }

    @MainThread
    fun init(context: Context) {
        if (isInited) {
            Logger.w(TAG, " SkinManager has been inited, don't init again !!")
            return
        }
        // The flag is set first, so every later call returns, even one with a different context.
        isInited = true

        val applicationContext = context.applicationContext
        this.appContext = applicationContext

        appContext?.let {
            // The loader starts with null resources and package name, the same pair
            // changeSkinToDefault passes back.
            skinLoader = SkinResources(it, null, null)
        }
    }

    fun saveViewAttrs(view: View?, viewAttrs: HashMap<String, SkinAttr>?) {
        if (view == null || viewAttrs == null || viewAttrs.isEmpty()) return

        val viewCacheAttrs = viewAttrMap[view]
        // Merges by name, with new entries overwriting old ones. For example, cached {background}
        // plus new {textColor, background} gives both keys, holding the new background. An empty
        // cached map is simply replaced.
        if (viewCacheAttrs != null && !viewCacheAttrs.isEmpty()) {
            viewCacheAttrs.putAll(viewAttrs)
            viewAttrMap[view] = viewCacheAttrs
        } else {
            viewAttrMap[view] = viewAttrs
        }
    }

    /*****************************************************************/
    /*****************************************************************/
    /**************************   public   ****************************/
    /*****************************************************************/
    /*****************************************************************/

    fun setTextColorHint(view: View, resId: Int) {
        setResourceAttr(view, "textColorHint", resId)
    }

    fun setTextColor(view: View, resId: Int) {
        setResourceAttr(view, "textColor", resId)
    }

    fun setDivider(view: View, resId: Int) {
        setResourceAttr(view, "divider", resId)
    }

    fun setSrc(view: View, resId: Int) {
        setResourceAttr(view, "src", resId)
    }

    fun setListSelector(view: View, resId: Int) {
        setResourceAttr(view, "listSelector", resId)
    }

    @MainThread
    fun setResourceAttr(view: View, attrName: String?, resId: Int) {
        // A null or empty name returns without parsing.
        if (TextUtils.isEmpty(attrName)) {
            return
        }
        val viewAttr = SkinAttrParser.parseSkinAttr2(view.context, attrName, resId)
        // Only a parsed attribute is applied and recorded, so later skin switches reapply it.
        if (viewAttr != null) {
            applySkinAttr(view, viewAttr)
            //记录下来
            recordViewAttr(view, viewAttr)
        }
    }

    fun setStatusBarColor(window: Window, @ColorRes resId: Int) {
        val decorView = window.decorView
        // The color is recorded against the window's decor view, which then carries it through
        // skin switches.
        setResourceAttr(decorView, "statusBarColor", resId)
    }

    fun setBackground(view: View, resId: Int) {
        setResourceAttr(view, "background", resId)
    }

    companion object {
        private val TAG = SkinManager::class.java.simpleName

        @SuppressLint("StaticFieldLeak")
        private var instance: SkinManager? = null

        @JvmStatic
        @JvmName("getSharedInstance")
        @MainThread
        fun getInstance(): SkinManager {
            // Created on the first call and reused afterward.
            if (instance == null) {
                instance = SkinManager()
            }
            return instance!!
        }

        fun preloadSkin(context: Context, shouldChangeToDark: Boolean) {
            if (getInstance().isDarkMode) {
                return
            }
            // A fresh scope for each call; the finally block cancels it once this single job ends.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            scope.launch {
                try {
                    Logger.d(TAG, "preloadSkin start")
                    // 缓存目录中没有皮肤包时先复制一份
                    val file = File(context.cacheDir, "dark_skin.zip")
                    // The copy is made only when the cache file is missing, so an existing file is
                    // reused as it is.
                    if (!file.exists()) {
                        AssetUtils.copyAssetFile(context, "dark_skin.zip", file.parent, file.name)
                    }
                    val defaultSkinPath = file.absolutePath
                    val packageInfo = SkinPackageLoader.getInstance(context).getPackageArchiveInfo(defaultSkinPath)
                    val defaultSkinResources = SkinPackageLoader.getInstance(context).loadResources(defaultSkinPath)
                    // Both the archive info and the Resources must load; otherwise the state and
                    // the flag stay as they were, so a later call can retry.
                    if (packageInfo != null && defaultSkinResources != null) {
                        Logger.d(TAG, "preloadSkin success")
                        with(SkinManager.getInstance()) {
                            darkSkinResources = defaultSkinResources
                            darkSkinPackageName = packageInfo.packageName
                            isDarkMode = true
                            if (shouldChangeToDark) {
                                // The switch is posted to the main looper because changeSkinToDark
                                // updates views, and this coroutine runs on an IO thread.
                                Handler(Looper.getMainLooper()).post { changeSkinToDark() }
                            }
                        }
                    } else {
                        Logger.d(TAG, "preloadSkin failed packageInfo is null")
                    }

                } catch (e: Exception) {
                    // Copy or load errors are only logged; nothing is switched.
                    Logger.e(TAG, "fail: ${e.message}")
                } finally {
                    scope.cancel()
                }
            }

        }


    }
}
