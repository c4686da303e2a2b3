/*
 * Serializable payload whose fixed serial name decouples its encoded type name from this package.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.draberen.notes.kmp.memberActivity.model.ToastContent")
data class ToastContent(val content: String)
