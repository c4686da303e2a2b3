package unnamed

import androidx.compose.runtime.Immutable

@Immutable
data class WebViewError(
    /**
     * Gets the error code of the error.
     */
    val code: Int,
    /**
     * Gets the description of the error.
     */
    val description: String,
    /**
     * Whether or not the request was made for the main frame.
     */
    val isFromMainFrame: Boolean
)
