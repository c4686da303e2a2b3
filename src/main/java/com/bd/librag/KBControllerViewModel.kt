/*
 * View model for a knowledge-base control screen: it keeps the currently selected knowledge base
 * in a state flow, passes publish, share, subscribe and delete actions through to the repository,
 * and clears chat or quiz records on the IO dispatcher, posting a KnbEvents notice after each
 * clear. It also builds the three share entries for the sheet from one KnbInfo. Before a launcher
 * shortcut is offered, canPinShortcut runs ROM-specific permission probes from
 * LauncherPermissions, which use reflection and a launcher content provider.
 */
package com.bd.librag

import android.annotation.SuppressLint
import android.app.AppOpsManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import androidx.lifecycle.SavedStateHandle
import com.bd.ragdb.RAGRecordDatabase
import com.bytedance.common.utility.reflect.Reflect
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import androidx.lifecycle.ViewModel
import unnamed.HeliosHookDispatcher
import unnamed.KnbEvents
import unnamed.KnbIdParams
import unnamed.OptionItem
import unnamed.RagKnbRepository
import unnamed.QuizRepository
import unnamed.RomUtils2
import unnamed.ShareItem
import unnamed.ShareUrlInfo
import unnamed.VipInfoManager

/**
 * Hilt supplies all three constructor arguments; the record DAO comes from database, while remote
 * knowledge-base operations go through repository.
 */
@HiltViewModel
class KBControllerViewModel @Inject internal constructor(
    private val database: RAGRecordDatabase,
    private val savedStateHandle: SavedStateHandle,
    private val repository: RagKnbRepository
) : ViewModel() {

    /**
     * Holds null until setKnbInfo is first called, so collectors of knbInfoFlow must handle a
     * missing selection.
     */
    private val _selectedKnb:MutableStateFlow<KnbInfo?> = MutableStateFlow(null)
    /**
     * The quiz records' store, resolved from Koin on first use, so the Koin context must be started
     * before quiz records are cleared.
     */
    private val knbRecordRepository by lazy { GlobalContext.get().get<QuizRepository>() }

    /**
     * Read-only view of the same flow, so callers can observe the selection but only setKnbInfo
     * can change it.
     */
    val knbInfoFlow: StateFlow<KnbInfo?> = _selectedKnb

    /**
     * Returns whatever the repository reports for the new shortcut; null is passed through
     * unchanged.
     */
    suspend fun createShortcut(knbInfo: KnbInfo): Int? = repository.addKnbShortcut(knbInfo)

    /**
     * Runs on Dispatchers.IO because the DAO delete is a blocking database call.
     */
    suspend fun clearRecord(knbInfo: KnbInfo): Boolean = withContext(Dispatchers.IO) {
        // With no VIP info there is no user id to scope the delete, so nothing is removed and
        // false is returned.
        val vipInfo = VipInfoManager.getVipInfo() ?: return@withContext false
        // Deletes only records that match both the current user and this knowledge base, so other
        // users' rows are left untouched.
        database.getRagRecordDao()
            .deleteRecordsByOwner(vipInfo.userId, knbInfo.knbId)
            .also {
                // The event is posted after the delete call returns, so listeners that reload see
                // the cleared state.
                KnbEvents.post(
                    KnbIdParams(knbInfo.knbId)
                )
            }
        // True means the delete ran; the number of rows removed is not checked.
        return@withContext true
    }

    suspend fun setChecked(knbInfo: KnbInfo, isChecked: Boolean) =
        repository.changeSharePermission2(knbInfo ,isChecked);

    suspend fun clearQuizRecord(knbInfo: KnbInfo): Boolean = withContext(Dispatchers.IO) {
        // Same contract as clearRecord, but removal goes through the quiz repository instead
        // of the DAO.
        val vipInfo = VipInfoManager.getVipInfo() ?: return@withContext false
        // Reaches knbRecordRepository here, which triggers the lazy Koin lookup on the first call.
        knbRecordRepository.deleteQuizzes(vipInfo.userId, knbInfo.knbId)
        KnbEvents.post(
            KnbIdParams(knbInfo.knbId)
        )
        return@withContext true
    }

    fun buildShareItems(context: Context, knbInfo: KnbInfo?): List<ShareItem> {
        // The id to share is picked by ownership: an owned, published base shares knbId, an owned
        // unpublished one shares personalId, and a base owned by someone else shares knbId; a null
        // knbInfo gives null.
        val knbId = knbInfo?.let { if (it.isOwnedBySelf()) (if (it.isPublished()) it.knbId else it.personalId) else it.knbId }
        // publishId follows the same split: owned and published gives publishId, owned but
        // unpublished falls back to knbId, and not owned gives null.
        val publishId = knbInfo?.let { if (it.isOwnedBySelf()) (if (it.isPublished()) it.publishId else it.knbId) else null }
        // The three entries differ only in icons, label and shareType 0, 1 or 2, and they share
        // one title, description, ids and version flag. For example, a pending base with publishId
        // "p1" gets showVersion true on all three entries.
        return listOf(
            ShareItem(
                itemIcon = R.drawable.wx,
                itemInvalidIcon = R.drawable.wx_invail,
                itemName = context.getString(R.string.share_platform_wx),
                shareTitle = knbInfo?.knbName ?: context.getString(R.string.share_default_title),
                shareDesc = knbInfo?.knbDesc ?: context.getString(R.string.share_default_desc),
                shareIcon = R.drawable.share_logo,
                shareType = 0,
                knbId = knbId,
                knbStatus = knbInfo?.knbStatus,
                isSelf = knbInfo?.isSelf,
                publishId = publishId,
                showVersion = (knbInfo?.isPending() == true && knbInfo.publishId.isNullOrEmpty().not())
            ),
            ShareItem(
                itemIcon = R.drawable.pyq,
                itemInvalidIcon = R.drawable.pyq_invail,
                shareTitle = knbInfo?.knbName ?: context.getString(R.string.share_default_title),
                shareDesc = knbInfo?.knbDesc ?: context.getString(R.string.share_default_desc),
                itemName = context.getString(R.string.share_platform_pyq),
                shareIcon = R.drawable.share_logo,
                shareType = 1,
                knbId = knbId,
                knbStatus = knbInfo?.knbStatus,
                isSelf = knbInfo?.isSelf,
                publishId = publishId,
                showVersion = (knbInfo?.isPending() == true && knbInfo.publishId.isNullOrEmpty().not())
            ),
            ShareItem(
                itemIcon = R.drawable.weibo,
                itemInvalidIcon = R.drawable.weibo_invail,
                itemName = context.getString(R.string.share_platform_wb),
                shareTitle = knbInfo?.knbName ?: context.getString(R.string.share_default_title),
                shareDesc = knbInfo?.knbDesc ?: context.getString(R.string.share_default_desc),
                shareIcon = R.drawable.share_logo,
                shareType = 2,
                knbId = knbId,
                knbStatus = knbInfo?.knbStatus,
                isSelf = knbInfo?.isSelf,
                publishId = publishId,
                showVersion = (knbInfo?.isPending() == true && knbInfo.publishId.isNullOrEmpty().not())
            )
        )
    }

    /**
     * A null id skips the network call and returns a fixed fallback marked as not owned by the
     * caller.
     */
    suspend fun loadShareUrl(knbId: String?): ShareUrlInfo {
        if (knbId == null) return ShareUrlInfo(
            isOwner = false,
            url = "https://share.example/m/shared/plaza",
            null
        )
        return repository.getShareUrl2(
            knbId
        )
    }

    object LauncherPermissions {

        /**
         * Returns true unless the given app op is reported as ignored for this app.
         */
        @SuppressLint("DiscouragedPrivateApi")
        fun checkAppOp(context: Context, op: Int): Boolean {
            // Starts as false, so any exception during the reflective lookup or the invoke makes
            // the method return false, not true.
            var result = false
            try {
                val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val method = manager.javaClass.getDeclaredMethod(
                    "checkOpNoThrow",
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
                // checkOpNoThrow is looked up reflectively through getDeclaredMethod, so it is
                // made accessible before it is invoked.
                method.isAccessible = true
                val mode =
                    method.invoke(manager, op, Process.myUid(), context.packageName) as Int
                if (AppOpsManager.MODE_IGNORED != mode) {
                    result = true
                }
            } catch (e: Exception) {
                e.printStackTrace();
            }
            return result
        }

        /**
         * Check for launcher shortcut
         */
        fun checkLauncherShortcut(context: Context): Boolean {
            // Without a resolver the launcher table cannot be read, so the shortcut is treated as
            // not allowed.
            val cr = context.contentResolver ?: return false
            var c: Cursor? = null
            var result = false
            try {
                c = query(
                    cr,
                    Uri.parse("content://com.bbk.launcher2.settings/favorites"), null,
                    null, null, null
                )
                if (c == null) return false
                // Rows are scanned in order, and the first matching title with a deciding
                // permission value ends the scan. A title that matches with some other value lets
                // the scan go on to later rows.
                while (c!!.moveToNext()) {
                    val titleIdx =
                        c!!.getColumnIndexOrThrow("title")
                    val title = c!!.getString(titleIdx)
                    // getAppLabel is called again for every row. An empty title is skipped, so an
                    // app label that failed to load and is empty never matches.
                    if (!TextUtils.isEmpty(title) && title == getAppLabel(context)) {
                        val shortcutPer =
                            c!!.getInt(c!!.getColumnIndexOrThrow("shortcutPermission"))
                        // 1 and 17 deny the shortcut, 16 and 18 allow it; other values keep searching
                        if (shortcutPer == 1 || shortcutPer == 17) {
                            return false
                        }
                        if (shortcutPer == 16 || shortcutPer == 18) {
                            result = true
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on every exit path, including the early return false inside the loop, so
                // the cursor is always closed once it is opened.
                if (c != null) {
                    c!!.close()
                    c = null
                }
            }
            // Stays false when no row matched with an allowing value, or when an exception stopped
            // the scan.
            return result
        }

        /**
         * Check for Huawei Permissions
         */
        fun canSendBroadcast(context: Context): Boolean {
            return try {
                // The permission manager class is loaded by name, so where it is missing the call
                // throws.
                val reflect = Reflect.on("com.huawei.hsm.permission.PermissionManager").create()
                val clazzArray = arrayOfNulls<Class<*>>(2)
                clazzArray[0] = Context::class.java
                clazzArray[1] = Intent::class.java
                val ret = reflect.call(
                    "canSendBroadcast",
                    clazzArray,
                    context,
                    Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                )
                // A null result or a non-Boolean result throws here as well, and that lands in the
                // catch below.
                ret.get() as Boolean
            } catch (e: Throwable) {
                // Any failure counts as permitted, so this probe blocks pinning only when the
                // manager explicitly returns false.
                true
            }

        }

        private fun getAppLabel(context: Context): String? {
            // Starts as an empty string, so a missing package returns "". A null applicationInfo
            // or a null label returns null.
            var appname: String? = ""
            try {
                val pm = context.packageManager
                val pi = pm.getPackageInfo(context.applicationContext.packageName, 0)
                appname = pi?.applicationInfo?.loadLabel(pm)?.toString()
            } catch (ex: PackageManager.NameNotFoundException) {
            }

            return appname
        }

        // Lets the hook dispatcher answer the query before falling back to the resolver
        @JvmStatic
        private fun query(
            contentResolver: ContentResolver,
            uri: Uri,
            projection: Array<String?>?,
            selection: String?,
            selectionArgs: Array<String?>?,
            sortOrder: String?
        ): Cursor? {
            // The dispatcher is consulted before any real query runs.
            val dispatchResult = HeliosHookDispatcher().dispatchPreInvoke(
                240004,
                "android/content/ContentResolver",
                "query",
                contentResolver,
                arrayOf(uri, projection, selection, selectionArgs, sortOrder),
                "android.database.Cursor",
                OptionItem(
                    false,
                    "(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;"
                )
            )

            // When the dispatcher sets isFlag, its value is returned in place of a real query, and
            // that value may be null.
            if (dispatchResult.isFlag) {
                return dispatchResult.value as Cursor?
            }

            return contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)

        }
    }

    /**
     * Each probe runs only on its own ROM, so devices matching none of them always get true. On
     * the matching ROM, only a failed probe blocks pinning.
     */
    fun canPinShortcut(context: Context): Boolean {
        if (RomUtils2.isXiaomi() && !LauncherPermissions.checkAppOp(context, 10017)) {
            return false
        }
        if (RomUtils2.isHuawei() && !LauncherPermissions.canSendBroadcast(context)) {
            return false
        }
        // Outside the last ROM family the expression is true right away, and the launcher table is
        // only read on that ROM.
        return !RomUtils2.isVivo() || LauncherPermissions.checkLauncherShortcut(context)
    }

    suspend fun offlineKb(knbInfo: KnbInfo): KnbInfo? = repository.takeOffline(
        knbInfo
    )

    suspend fun restoreOnline(knbInfo: KnbInfo): KnbInfo? = repository.restoreOnline2(
        knbInfo
    )

    suspend fun deleteKb(knbInfo: KnbInfo): KnbInfo? = repository.deleteKnb(
        knbInfo
    )

    suspend fun subscribe(knbInfo: KnbInfo): KnbInfo? = repository.favoriteKnb(
        knbInfo
    )

    /**
     * Returns the result of repository.unfavoriteKnb for this knowledge base.
     */
    suspend fun loadKnb(knbInfo: KnbInfo): KnbInfo? =repository.unfavoriteKnb(
        knbInfo
    )

    fun setKnbInfo(knbInfo: KnbInfo) {
        // Replaces the whole selection, and every collector of knbInfoFlow receives the new value.
        this._selectedKnb.value = knbInfo
    }

    companion object

}
