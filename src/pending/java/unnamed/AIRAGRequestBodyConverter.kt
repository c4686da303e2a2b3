/*
 * Converter factory that handles only AIRAGParam request bodies. For those, it pairs the Gson
 * adapter for RagParamRequest with the repository in a RagRequestConverter; every other type gets
 * null.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred
import com.bytedance.retrofit2.OooO0o
import com.bytedance.retrofit2.Oooo0
import com.google.gson.Gson
import java.lang.annotation.Annotation
import java.lang.reflect.Type

@StabilityInferred(parameters = 0)
class AIRAGRequestBodyConverter(
    private val gson: Gson,
    private val repository: RagKnbRepository,
) : OooO0o.OooO00o() {

    override fun requestBodyConverter(
        type: Type?,
        parameterAnnotations: Array<out Annotation?>?,
        methodAnnotations: Array<out Annotation?>?,
        retrofit: Oooo0?
    ): RagRequestConverter? {
        // The check uses exact Type equality, so a parameterized type such as List<AIRAGParam>
        // falls through to null.
        if (type == AIRAGParam::class.java) {
            val adapter = gson.getAdapter(AIRAGResponseTypeToken())
            return RagRequestConverter(gson, adapter, repository)
        }
        return null
    }
}
