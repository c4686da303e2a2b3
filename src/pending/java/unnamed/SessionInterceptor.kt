/*
 * Holds a request handler in Compose snapshot state and runs a session through SessionRouter.
 * Requests made in the session go to the handler the state currently holds, re-read whenever that
 * state changes.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.collect
import kotlin.coroutines.CoroutineContext

@Stable
internal class SessionInterceptor(initialSession: RequestHandler) {
  /**
   * Starts with the handler given at construction; handle follows it.
   */
  private val sessionState: MutableState<RequestHandler> = mutableStateOf(initialSession)
  private var parentInterceptor: SessionInterceptor? = null
  private fun getSession(): RequestHandler = sessionState.value

  suspend fun runSession(owner: ComposeOwner, session: suspend SessionScope.() -> Nothing): Nothing =
    SessionRouter.run(owner, parentInterceptor) { parent ->
      val reference = ReferenceHolder.create<Nothing, Nothing>()

      // The scope takes its coroutine context and view from the parent, reading them again on each
      // access.
      session(object : SessionScope {
        override val coroutineContext: CoroutineContext get() = parent.coroutineContext
        override val view: View get() = parent.view

        override suspend fun handle(request: SessionRequest): Nothing =
          ReferenceHolder.collectWith(reference, {}) {
            // snapshotFlow emits the current handler, then emits again only when a state change
            // yields an unequal value.
            snapshotFlow { getSession() }
              .collect { session ->
                session.handle(request, parent)
              }
            error("Interceptors flow should never terminate.")
          }
      })
    }
}
