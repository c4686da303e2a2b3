/*
 * Passes a justification mode to a StaticLayout.Builder. The call sits in an object marked for API
 * 26, so callers must check the API level before using it.
 */
package unnamed

import android.text.StaticLayout
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi
import kotlin.jvm.JvmStatic

@RequiresApi(26)
internal object JustificationApi {
    @DoNotInline
    @JvmStatic
    fun setJustificationMode(
        builder: StaticLayout.Builder,
        justificationMode: Int
    ) {
        builder.setJustificationMode(justificationMode)
    }
}
