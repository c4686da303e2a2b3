package unnamed

import android.os.Build
import android.os.Handler
import android.view.inputmethod.InputConnection

import androidx.annotation.RequiresApi
import androidx.compose.ui.text.input.NullableInputConnectionWrapper

/**
 * A [InputConnection] after closing the input connection, all further operations on the input connection have no
 * effect and should not be allowed.
 */
@RequiresApi(Build.VERSION_CODES.N)
internal open class ClosableInputConnection(
    delegate: InputConnection,
    onConnectionClosed: (NullableInputConnectionWrapper) -> Unit
) :
    NullableInputConnectionBase(delegate, onConnectionClosed) {
    /**
     * Closing goes through closeConnection, which needs API 24; hence the RequiresApi.
     */
    final override fun closeDelegate(delegate: InputConnection) {
        delegate.closeConnection()
    }

    final override fun getHandler(): Handler? {
        // After the connection closes, delegate is null. Calls then return null or false instead
        // of reaching the IME.
        return delegate?.handler
    }

    final override fun deleteSurroundingTextInCodePoints(
        beforeLength: Int,
        afterLength: Int
    ): Boolean {
        return delegate?.deleteSurroundingTextInCodePoints(beforeLength, afterLength) ?: false
    }
}
