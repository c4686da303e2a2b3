/*
 * Implements a clipboard API. Saving a note is handed to the note DAO, and copying puts plain text
 * on the system clipboard. User info comes from the VIP info manager, either as a one-time
 * snapshot of its current value or as a flow that maps each upstream VIP value as it arrives.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import com.bd.ai.VipInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ClipboardService(
    private val context: Context, private val noteService: NoteDao
) : ClipboardApi {

    override fun saveNote(content: String) {
        noteService.shareContent(context, content)
    }

    override fun copyToClipboard(content: String) {
        val clipboard = context.getSystemService(
            Context.CLIPBOARD_SERVICE
        ) as android.content.ClipboardManager
        clipboard.setClipboard(ClipData.newPlainText(null, content))
    }

    private fun android.content.ClipboardManager.setClipboard(data: ClipData) {
        // If the hook dispatcher's pre-invoke result has its flag set, the write is skipped and
        // setPrimaryClip is never called.
        if (HeliosHookDispatcher().dispatchPreInvoke(
                101807,
                "android/content/ClipboardManager",
                "setPrimaryClip",
                this,
                arrayOf(data),
                "void",
                OptionItem(false, "(Landroid/content/ClipData;)V"),
            ).isFlag
        ) {
            return
        }
        this.setPrimaryClip(data)
    }

    internal class UserInfoFlow(private val upstream: Flow<VipInfo?>) : Flow<UserInfo?> {
        override suspend fun collect(collector: FlowCollector<UserInfo?>) {
            upstream.collect(UserInfoMapCollector(collector))
        }

        internal class UserInfoMapCollector(private val collector: FlowCollector<UserInfo?>) : FlowCollector<VipInfo?> {
            override suspend fun emit(value: VipInfo?) {
                // A null VIP value is passed downstream as null rather than being mapped.
                val t = value?.let { UserInfoMapper.toUserInfo(it) }
                return collector.emit(t)
            }
        }
    }

    override fun getUserInfoFlow(): Flow<UserInfo?> {
        return UserInfoFlow(VipInfoManager.vipInfoFlow)
    }

    override fun getUserInfo(): UserInfo? {
        return VipInfoManager.vipInfoFlow.value?.let { UserInfoMapper.toUserInfo(it) }
    }
}
