/*
 * Throwable checks: isNetworkError matches socket timeouts and NetworkNotAvailabeException, and
 * hasErrorCode20010 matches only an ApiException with that code.
 */
package unnamed

import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import java.net.SocketTimeoutException

fun Throwable.isNetworkError(): Boolean {
    return this is SocketTimeoutException || this is NetworkNotAvailabeException
}

fun Throwable.hasErrorCode20010(): Boolean {
    return this is ApiException && this.code == 20010
}
