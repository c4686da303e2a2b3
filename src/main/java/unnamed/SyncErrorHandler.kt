/*
 * Turns failures into toasts, or opens the sync screen for one API code, and runs suspend work
 * behind a progress dialog. The error handlers from createErrorHandler route each Throwable
 * through handleThrowable to handleError. withProgressDialog calls block, may show the dialog, and
 * always dismisses it when its scope completes. Failures go to onError and yield null; if onError
 * is null they are rethrown.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mitara.app.SmartisanProgressDialogCompat

/**
 * A non-null msg overrides the default text for every code except 10005, which opens the sync
 * screen with no toast.
 */
private fun handleError(context: Context, code: Int, msg: String?) {
  when (code) {
    10005 -> {
      startSyncActivity(context)
    }
    900004 -> {
      val errorMsg = msg ?: context.getString(R.string.rag_kb_subscribe_failed)
      CustomToast.makeText(
        context,
        errorMsg,
        Toast.LENGTH_LONG
      ).show()
    }
    900005 -> {
      val errorMsg = msg ?: context.getString(R.string.rag_kb_unsubscribe_failed)
      CustomToast.makeText(
        context,
        errorMsg,
        Toast.LENGTH_LONG
      ).show()
    }
    else -> {
      val errorMsg = msg ?: context.getString(R.string.rag_ai_rag_unknown_error)
      CustomToast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
    }
  }
}

private fun startSyncActivity(context: Context) {
    // Explicit intent targeting a named activity inside the caller's own package.
    val intent = Intent()
    intent.component = ComponentName(
        context.packageName,
        "com.draberen.notes.sync.MainSyncActivity"
    )
    context.startActivity(intent)
}

/**
 * The returned lambda captures context and msg, so every error it handles uses the same fallback
 * text.
 */
fun createErrorHandler(
  context: Context,
  msg: String?
): (Throwable) -> Unit =
  {
    handleThrowable(context, msg, it)
  }

fun createFragmentErrorHandler(
  fragment: Fragment,
  msg: String?
) = createErrorHandler(fragment.requireContext(), msg)

private fun handleThrowable(context: Context, msg: String?, it: Throwable) {
  // Network failures ignore msg and always show the fixed network-error text.
  when (it) {
    is ApiException -> handleError(context, it.code, msg)
    is SocketTimeoutException, is NetworkNotAvailabeException -> {
      CustomToast.makeText(context, R.string.rag_ai_rag_network_error, Toast.LENGTH_LONG).show()
    }
    else -> {
      val errorMsg = msg ?: context.getString(R.string.rag_ai_rag_unknown_error)
      CustomToast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
    }
  }
}

suspend fun <T> Fragment.withProgressDialog(
  msg: String? = null,
  delay: Boolean = false,
  onError: ((Throwable) -> Unit)? = createErrorHandler(this.requireContext(), msg),
  block: suspend () -> T
): T? {
  return requireContext().withProgressDialog(msg, delay = delay, onError = onError, block = block)
}

suspend fun <T> Context.withProgressDialog(
  msg: String? = null,
  tip: String? = null,
  delay: Boolean = false,
  onError: ((Throwable) -> Unit)? = createErrorHandler(this, msg),
  block: suspend () -> T
): T? {
  return coroutineScope<T?> {
    val dialog = SmartisanProgressDialogCompat(this@withProgressDialog)
    dialog.setMessage(tip)
    // Runs on normal return, on failure and on cancellation, so the dialog is dismissed on every
    // path.
    coroutineContext[Job]?.invokeOnCompletion {
      dialog.dismiss()
    }

    try {
      // With delay set, a block that returns within 300 ms cancels this job before the dialog is
      // shown.
      val job = launch {
        if (delay) {
          delay(300L)
        }
        dialog.show()
      }

      val result = block()

      // Stops a pending show; without it the scope would wait for the child and show the dialog
      // after the result is ready.
      job.cancel()

      return@coroutineScope result
    } catch (it: CancellationException) {
      throw it
    } catch (it: Throwable) {
      it.printStackTrace()
      if (onError != null) {
        onError(it)
        return@coroutineScope null
      }
      throw it
    }
  }
}
