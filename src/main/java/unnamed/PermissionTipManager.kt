/*
 * Shows a full-screen explanation panel the first time the app asks for a listed runtime
 * permission, and remembers across launches which panels have been shown. show filters the request
 * and hands it to showTip, which inflates or reuses the layout, fills its title and text from the
 * matching PermissionType, adds it to the caller's ViewGroup, and saves the shown map as JSON
 * through NoteUtils. hide detaches the panel and puts back the status bar color that showTip
 * saved. All state lives in this single object, so only one panel can be up at a time, and hide
 * does nothing unless a show has added a panel first.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mitara.notes.NotesApplication
import com.mitara.notes.base.R

object PermissionTipManager {
    /**
     * Maps a permission string to true once its panel has been shown; it is loaded from the stored
     * JSON in init and saved again after each show.
     */
    private val shownPermissions: MutableMap<String, Boolean>
    /**
     * Maps Android permission names to their text; both location permissions share LOCATION and
     * both storage permissions share STORAGE, so each pair has one shown flag per name but the
     * same text.
     */
    private val permissionDescriptions: Map<String, PermissionType>
    private var isShowing = false
    /**
     * Status bar color read just before a panel is shown, written back by removeView when the
     * panel is detached.
     */
    private var savedStatusBarColor = 0
    private lateinit var view: View
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    /**
     * Permission whose panel is on screen; hide compares against it to ignore requests aimed at
     * another permission.
     */
    private var currentPermission: String? = null

    /**
     * Each entry carries the title and body text placed into the panel's two TextViews.
     */
    enum class PermissionType(val title: String, val content: String) {
        CAMERA(
            "相机权限使用说明",
            "用于图片处理时，用户如果选择图片来源于拍照，需要此权限。"
        ),
        LOCATION(
            "地理位置权限使用说明",
            "启用位置权限虚拟遥控器才能正常使用，位置权限用于辅助获取正确的蓝牙扫描结果，以扫描和连接电视设备。"
        ),
        AUDIO(
            "录音（麦克风）权限使用说明",
            "用于帮助您完成镜像投屏、搜索（语音转语义）等需要使用该权限的相关功能，启用录音权限镜像投屏和语音助手才能正常使用"
        ),
        STORAGE(
            "存储权限使用说明",
            "用于读写设备上的照片和文件， APP图片文件缓存功能需要该权限，我们仅在您使用对应功能时收集相应信息。"
        ),
        BLUETOOTH_SCAN(
            "蓝牙权限说明",
            "启用蓝牙权限才能正常使用蓝牙遥控器，用于扫描和连接电视设备。"
        );
    }

    private fun restoreStatusBarColor() {
        // Sets the status bar to black; showTip posts this 100 ms after reading the current color.
        NotesApplication.currentActivity.window.statusBarColor = Color.BLACK
    }

    private fun inflateView(context: Context) {
        // The view is inflated again when the context changes, so no earlier screen stays referenced.
        if (::view.isInitialized && view.context === context) return
        val inflater = LayoutInflater.from(context)
        view = inflater.inflate(R.layout.layout_permission_desc, null)
        // The layout must contain TextViews with the platform title and content ids, otherwise the
        // non-null assertions throw here.
        titleView = view.findViewById<TextView>(android.R.id.title)!!
        contentView = view.findViewById<TextView>(android.R.id.content)!!
    }

    private fun removeView() {
        // The saved color is written back only when the panel was really attached to a ViewGroup;
        // with no parent nothing changes.
        if (view.parent == null) return
        if (view.parent is ViewGroup) {
            (view.parent as ViewGroup).removeView(view)
            val activity = NotesApplication.currentActivity
            if (activity != null && activity.window != null) {
                NotesApplication.currentActivity.window.statusBarColor = savedStatusBarColor
            }
        }
    }
    @JvmStatic
    fun show(parent: ViewGroup?, permission: String?) {
        // A second show while a panel is up is dropped, not queued.
        if (isShowing) return
        if (parent == null || permission == null || TextUtils.isEmpty(permission)) return
        if (!permissionDescriptions.containsKey(permission)) return
        // A stored false or a missing key both count as not yet shown; since showTip stores true,
        // each permission name gets its panel at most once.
        if (!shownPermissions.containsKey(permission) ||
            shownPermissions[permission] == false
        ) {
            showTip(permission, parent)
        }
    }
    @JvmStatic
    @JvmOverloads
    fun hide(permission: String? = null) {
        // With no argument or an empty string any panel is removed; a different name, for example
        // hide(CAMERA) while RECORD_AUDIO is shown, returns with nothing changed.
        if (!isShowing || !::view.isInitialized) return
        if (!TextUtils.isEmpty(permission) &&
            !TextUtils.equals(currentPermission, permission)
        ) {
            return
        }
        removeView()
        isShowing = false
        currentPermission = null
    }

    private fun showTip(permission: String, parent: ViewGroup?) {
        if (parent == null) return
        val context = parent.context
        inflateView(context)
        // Detaches the reused view from any earlier parent, because addView on a view that still
        // has a parent throws.
        removeView()
        val activity = NotesApplication.currentActivity
        if (activity != null && activity.window != null) {
            // The color has to be read before the panel is added, so removeView can restore the
            // color that was showing before.
            savedStatusBarColor = NotesApplication.currentActivity.window.statusBarColor
            view.postDelayed({ restoreStatusBarColor() }, 100)
        }

        permissionDescriptions[permission]?.let { ptype ->
            titleView.text = ptype.title
            contentView.text = ptype.content
        }

        val layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        parent.addView(view, layoutParams)
        shownPermissions[permission] = true
        // The flag is persisted at once, so a restart before hide still counts the panel as shown.
        NoteUtils.setPermissionDescStatus(Gson().toJson(shownPermissions))
        isShowing = true
        currentPermission = permission
    }

    init {
        val permissionDescStatus = NoteUtils.getPermissionDescStatus()
        // An empty stored string starts an empty map; otherwise Gson parses it, and the assertion
        // throws if the JSON decodes to null.
        shownPermissions =
            if (TextUtils.isEmpty(permissionDescStatus)) LinkedHashMap()
            else Gson().fromJson<MutableMap<String, Boolean>>(
                permissionDescStatus,
                object : TypeToken<Map<String, Boolean>>() {}.type
            )!!
        permissionDescriptions =
            mapOf(
                Pair(
                    Manifest.permission.CAMERA,
                    PermissionType.CAMERA
                ),
                Pair(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    PermissionType.LOCATION
                ),
                Pair(
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    PermissionType.LOCATION
                ),
                Pair(
                    Manifest.permission.RECORD_AUDIO,
                    PermissionType.AUDIO
                ),
        Pair(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            PermissionType.STORAGE
        ),
                Pair(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                PermissionType.STORAGE
            ),
            Pair(Manifest.permission.BLUETOOTH_SCAN, PermissionType.BLUETOOTH_SCAN)
            )
    }
}
