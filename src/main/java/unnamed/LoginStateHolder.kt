/*
 * Holds one process-wide login state in a StateFlow, starting at Initial; setState and resetState
 * overwrite it.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.MutableStateFlow

object LoginStateHolder {
    private val _loginState = MutableStateFlow<LoginState>(LoginState.Initial)
    val loginStateLiveData: LiveData<LoginState>
        get() {
            // Each read builds a new LiveData over the same flow.
            val liveData = _loginState.asLiveData()
            return liveData
        }

    /**
     * Checks only the given value, not the held state.
     */
    fun needsLogin(needLogin: LoginState): Boolean {
        val isLogin = needLogin == LoginState.NeedLogin
        return isLogin
    }

    fun resetState() {
        _loginState.value = LoginState.Idle
    }

    fun setState(state: LoginState) {
        _loginState.value = state
    }
}
