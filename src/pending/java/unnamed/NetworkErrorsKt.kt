/*
 * Socket timeouts and unavailable-network exceptions count as network errors, and the code check
 * matches only an ErrorCodeException carrying 20010.
 */
package unnamed

import com.bytedance.frameworks.baselib.network.http.exception.NetworkNotAvailabeException
import java.net.SocketTimeoutException

internal fun Throwable.isNetworkError() =
    this is SocketTimeoutException || this is NetworkNotAvailabeException

internal fun Throwable.hasErrorCode20010(): Boolean =
    (this as? ErrorCodeException)?.code == 20010
