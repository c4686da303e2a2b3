package unnamed

import android.net.Uri
import com.bd.ragdb.LocalSnoteSourceId

/**
 * A document to add to a knowledge base: a file, or a note or folder of the app read through
 * KnbSnoteProvider; snote links a note or folder to its local source id.
 */
data class KnbDocument(
    val displayName: String,
    val mimeType: String,
    val uri: Uri,
    val snote: LocalSnoteSourceId?,
)
