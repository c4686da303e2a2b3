package unnamed

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.mitara.notes.utils.NotesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The note list's view model for the launch operation card and the sign-in guide. loadRecommendCard
 * reads the launch operation from the remote settings and loads its banner; adState then holds
 * Ready (operation and banner) or Empty. onLeaveDetail asks a signed-out user to sign in after
 * leaving a note with content, at most once a day.
 */
class AdViewModel : ViewModel() {

    sealed class AdState {
        class Ready(val operation: Operation, val bitmap: Bitmap) : AdState()
        object Empty : AdState()
    }

    private val state = MutableStateFlow<AdState>(AdState.Empty)
    val adState: StateFlow<AdState> = state

    /** true when the sign-in guide dialog should show. */
    val loginGuideEvent = MutableLiveData<Boolean>()

    fun loadRecommendCard(context: Context) {
        val appContext = context.applicationContext
        viewModelScope.launch {
            val operation = AppSettingsReader.getOperationForLaunch()
            // No operation, no banner address or a banner that fails to load: no card.
            val bitmap = operation?.bannerImage?.takeIf { it.isNotEmpty() }?.let { url ->
                withContext(Dispatchers.IO) {
                    runCatching { Glide.with(appContext).asBitmap().load(url).submit().get() }.getOrNull()
                }
            }
            state.value = if (operation != null && bitmap != null) AdState.Ready(operation, bitmap) else AdState.Empty
        }
    }

    fun onLeaveDetail(context: Context, leaveInfo: NotesData?, isNoteEmpty: Boolean) {
        if (leaveInfo == null || isNoteEmpty) return
        if ((context.applicationContext as? LoginStateProvider)?.isLogin() != false) return
        // The show time is also set on sign-out, so a user who just signed out is not asked that day.
        val prefs = NotePrefs.getInstance(context)
        val now = NotesUtil.buildDetailHeaderTime(System.currentTimeMillis())
        if (NotesUtil.isSameDay(now, prefs.guideLoginShowTime)) return
        prefs.saveGuideLoginShowTime(now)
        loginGuideEvent.value = true
    }
}
