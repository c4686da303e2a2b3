/*
 * Shows a description of why a permission is requested, filling a caller-supplied ViewGroup, and
 * shows it only once per permission across launches. show drops unknown or already-shown
 * permissions. showInGroup then inflates or reuses the view and fills it from the mapped
 * PermissionTip. It attaches the view, marks the permission shown and saves the map as JSON in
 * NotesPrefs. While the view is visible, the status bar turns black after a short delay, and
 * hideView restores it. The shared showing flag and currentPermission allow one description at a
 * time, so dismiss must run before another can appear.
 */
package com.mitara.notes.helper

import android.Manifest
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mitara.notes.NotesApplication
import com.mitara.notes.base.R
import com.mitara.notes.utils.NotesPrefs

object PermissionDescHelper {
    private lateinit var descView: View
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView

    /**
     * Blocks stacking: show returns early while this is true; it is set only after the view is
     * attached and cleared in dismiss.
     */
    private var showing = false

    private var currentPermission: String? = null

    // Permissions whose description has already been shown, persisted as JSON
    private val shownPermissions: MutableMap<String, Boolean> =
        NotesPrefs.getShownPermissionsJson().let { json ->
            if (TextUtils.isEmpty(json)) {
                mutableMapOf()
            } else {
                Gson().fromJson(
                    json,
                    object : TypeToken<MutableMap<String, Boolean>>() {}.type
                )
            }
        }

    enum class PermissionTip(val title: String, val content: String) {
        CAMERA("相机权限使用说明", "用于图片处理时，用户如果选择图片来源于拍照，需要此权限。"),
        LOCATION(
            "地理位置权限使用说明",
            "启用位置权限虚拟遥控器才能正常使用，位置权限用于辅助获取正确的蓝牙扫描结果，以扫描和连接电视设备。"
        ),
        AUDIO("录音（麦克风）权限使用说明", "用于帮助您完成镜像投屏、搜索（语音转语义）等需要使用该权限的相关功能，启用录音权限镜像投屏和语音助手才能正常使用"),
        STORAGE(
            "存储权限使用说明",
            "用于读写设备上的照片和文件， APP图片文件缓存功能需要该权限，我们仅在您使用对应功能时收集相应信息。"
        ),
        BLUETOOTH_SCAN("蓝牙权限说明", "启用蓝牙权限才能正常使用蓝牙遥控器，用于扫描和连接电视设备。"),
    }

    /**
     * Both location permissions share one tip, as do both storage permissions; any permission
     * missing here is never described.
     */
    private val permissionTips = mapOf(
        Manifest.permission.CAMERA to PermissionTip.CAMERA,
        Manifest.permission.ACCESS_FINE_LOCATION to PermissionTip.LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION to PermissionTip.LOCATION,
        Manifest.permission.RECORD_AUDIO to PermissionTip.AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE to PermissionTip.STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE to PermissionTip.STORAGE,
        Manifest.permission.BLUETOOTH_SCAN to PermissionTip.BLUETOOTH_SCAN
    )

    /**
     * Status bar color saved when a description is shown and written back by hideView.
     */
    private var originalStatusBarColor = 0

    @JvmStatic
    fun show(group: ViewGroup?, permission: String?) {
        if (showing || group == null) {
            return
        }
        if (TextUtils.isEmpty(permission) || !permissionTips.containsKey(permission)) {
            return
        }
        // A missing key or a stored false both count as not yet shown; a stored true suppresses
        // the description permanently.
        if (!shownPermissions.containsKey(permission) || shownPermissions[permission] == false) {
            showInGroup(permission!!, group)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun dismiss(permission: String? = null) {
        // Returns when nothing is showing or the view was never inflated, so hideView never reads
        // an uninitialized descView.
        if (!showing || !PermissionDescHelper::descView.isInitialized) {
            return
        }

        // A null or empty permission dismisses whatever is shown; a non-empty one must match, e.g.
        // dismiss(CAMERA) leaves a LOCATION description visible.
        if (!TextUtils.isEmpty(permission) && !TextUtils.equals(currentPermission, permission)) {
            return
        }

        hideView()
        showing = false
        currentPermission = null
    }

    private fun showInGroup(permission: String, group: ViewGroup?) {
        if (group == null) {
            return
        }
        initViews(group.context)
        // Detaches the reused view from any earlier parent first, since addView throws for a view
        // that already has a parent.
        hideView()
        val activity = NotesApplication.currentActivity
        if (activity != null && activity.window != null) {
            originalStatusBarColor = activity.window.statusBarColor
            // Delayed by 100 ms and rechecked against showing, so a dismiss in between leaves the
            // status bar untouched.
            descView.postDelayed({
                if (showing) {
                    darkenStatusBar()
                }
            }, 100)
        }
        permissionTips[permission]?.let {
            titleView.text = it.title
            contentView.text = it.content
        }
        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        group.addView(descView, lp)
        // The permission is marked shown and saved as soon as the view is attached, not when the
        // user dismisses it.
        shownPermissions[permission] = true
        NotesPrefs.setShownPermissionsJson(Gson().toJson(shownPermissions))
        showing = true
        currentPermission = permission
    }

    private fun darkenStatusBar() {
        val window = NotesApplication.currentActivity!!.window
        window.statusBarColor = android.graphics.Color.BLACK
    }

    private fun initViews(context: Context) {
        // Inflated once per caller context and reused while that context stays the same.
        if (PermissionDescHelper::descView.isInitialized && descView.context === context) {
            return
        }
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with no root; showInGroup later supplies MATCH_PARENT layout params when it
        // adds the view.
        descView =
            layoutInflater.inflate(R.layout.layout_permission_desc, null)
        // The layout must hold TextViews with the framework ids title and content, or the !!
        // throws.
        titleView = descView.findViewById<TextView>(android.R.id.title)!!
        contentView = descView.findViewById<TextView>(android.R.id.content)!!
    }

    private fun hideView() {
        val parent: ViewParent? = descView.parent
        // The status bar is restored only when the view was actually attached to a parent.
        if (parent is ViewGroup) {
            parent.removeView(descView)

            val activity = NotesApplication.currentActivity
            if (activity != null && activity.window != null) {
                activity.window.statusBarColor = originalStatusBarColor
            }
        }
    }
}
