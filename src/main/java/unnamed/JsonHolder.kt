package unnamed

import android.accounts.Account
import android.content.Context
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object JsonHolder {
    /**
     * The account state, kept up to date from CloudAccountManager. It starts signed out; once the
     * account set-up (accountInit) has run, it holds the stored account and follows every change.
     */
    @JvmStatic
    fun createStateFlow(scope: CoroutineScope, context: Context, accountInit: Provider<Unit>): StateFlow<AccountState> {
        val state = MutableStateFlow(AccountState(0L))
        scope.launch(Dispatchers.IO) {
            accountInit.get()
            val manager = CloudAccountManager.getInstance(context.applicationContext)
            val refresh = { state.value = AccountState(manager.loadAccountInfo()?.uid?.toLongOrNull() ?: 0L) }
            manager.addListener(object : AccountCallback {
                override fun onAccountUpdated(account: Account, flag: Boolean) = refresh()
                override fun onAccountError(code: Int, message: String?) = refresh()
                override fun onAccountRemoved(account: Account) = refresh()
            })
            refresh()
        }
        return state
    }
}
