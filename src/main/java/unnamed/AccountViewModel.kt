package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mitara.notes.NotesApplication
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * The user profile's changes. A new nickname is kept on the signed-in account; without a signed-in
 * account the change fails with the caller's message.
 */
class AccountViewModel : ViewModel() {
    private val events = MutableSharedFlow<AccountEvent>(extraBufferCapacity = 4)
    val accountEvents: SharedFlow<AccountEvent> = events

    fun updateNickname(nickname: String, errorMsg: String): Job = viewModelScope.launch {
        events.emit(AccountEvent.Loading)
        if (!ClientFactory.getAccountService().isLogin) {
            events.emit(AccountEvent.Error(errorMsg))
            return@launch
        }
        CloudAccountManager.getInstance(NotesApplication.getAppContext()).updateNickname(nickname)
        events.emit(AccountEvent.NicknameUpdated(nickname))
    }
}
