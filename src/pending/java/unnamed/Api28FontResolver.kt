/*
 * Singleton FontFamilyResolver with no members of its own, marked for API 28 and later.
 */
package unnamed

import androidx.annotation.RequiresApi

@RequiresApi(28)
internal object Api28FontResolver : FontFamilyResolver
