/*
 * Runs before outgoing calls. When the client is not logged in but a stored account has a
 * non-blank token, it swaps that token through a blocking POST before the request goes on. Calls
 * that are already logged in, have no account, use the ticket-login path or go to another host
 * pass straight through. A successful swap is cached in a companion field guarded by a shared
 * lock, so later calls skip it. A definite refusal removes the account and sets the logged-out
 * state.
 */
package unnamed

import com.mitara.notes.NotesApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.locks.ReentrantLock

/**
 * 后台使用账号token置换note业务token来登录Note
 */
class TicketToTokenInterceptor : CallInterceptor {
  override fun intercept(chain: CallInterceptor.Chain): CallResponse<*> {
    val context = NotesApplication.getAppContext()
    val request = chain.request()
    val client = ClientFactory.getClient(context)
    if (client.isLogin) {
      return chain.proceed(request.newBuilder().build())
    }

    val accountManager = CloudAccountManager.getInstance(context)
    val accountInfo = accountManager.loadAccountInfo() ?: return chain.proceed(request.newBuilder().build())
    // Letting the ticket-login call pass here stops the swap's own request from starting another
    // swap.
    if (request.getPath() == "/passport/user/ticket_login/") {
      return chain.proceed(request.newBuilder().build())
    }

    val host = request.getHost()
    if (ServerUrls.accountHost != host && "note-api.example" != host) {
      return chain.proceed(request.newBuilder().build())
    }

    val token = accountInfo.getToken()
    if (token != null && !token.isBlank()) {
      lock.lock()
      try {
        // This is checked again under the lock, so threads that waited while another thread
        // swapped find its cached success and skip the call.
        if (swapToken == null) {
          val result = swapTicket(token)
          // A null result means an error or an unlisted error code, and it keeps the account. Only
          // an explicit refusal logs the user out.
          if (result != null && !result.isSuccess()) {
            NoteLog.logInfo("swapTToken failed, need login")
            accountManager.removeAccount(false, null)
            LoginStateHolder.setState(LoginState.LoggedOut)
          }

          // Only a success is cached, so after a failure or a null result the next intercepted
          // call tries again.
          swapToken = result?.takeIf { it.isSuccess() }
        }
      } finally {
        lock.unlock()
      }

      return chain.proceed(request.newBuilder().build())
    }

    return chain.proceed(request.newBuilder().build())
  }

  /**
   * Blocks the calling thread on a one-count latch until the callback runs. The result is null
   * unless the response succeeded or carried one of the listed error codes.
   */
  private fun swapTicket(ticket: String): SwapTokenResult? {
    val latch = CountDownLatch(1)
    var result: SwapTokenResult? = null
    try {
      NoteLog.logInfo("swapTToken")
      val map = mapOf("biz_ticket" to ticket)
      ClientFactory.getInstance().requestPost(ServerUrls.ticketLoginUrl, map,
        object : Key2<JsonBundle>() {
          override fun onResponse(response: JsonBundle) {
            if (response.success) {
              NoteLog.logInfo("TicketToTokenInterceptor onResponse success, : " + response.json)
              result = SwapTokenResult(true)
            } else {
              val code = response.error
              val message = response.errorMsg
              // Only these codes count as a definite refusal. Any other failure leaves result
              // null.
              if (code == 1 || code == 16 || code == 1075) {
                result = SwapTokenResult(false)
              }

              NoteLog.logWarn("onResponse failed, ($code): $message")
            }

            latch.countDown()
          }
        })
    } catch (e: Exception) {
      // Counting down before the rethrow lets the await in finally return when the POST itself
      // throws.
      latch.countDown()
      throw e
    } finally {
      latch.await()
    }

    return result
  }

  companion object {
    /**
     * Shared by all instances and written only while lock is held.
     */
    private var swapToken: SwapTokenResult? = null
    private val lock = ReentrantLock()
  }
}

/**
 * The outcome of a ticket exchange: success, or a definite refusal that logs the user out.
 */
private class SwapTokenResult(private val success: Boolean) {
  fun isSuccess() = success
}
