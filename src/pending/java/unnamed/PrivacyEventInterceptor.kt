/*
 * A pipeline filter needing the privacy event component; it attaches a fresh params bundle to the
 * entity both before and after invocation and returns true each time.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps

@ComponentDeps(
    required = PrivacyEvent::class
)
class PrivacyEventInterceptor : FilterSystem {
    override fun name(): String {
        return PrivacyEventInterceptor::class.simpleName.toString()
    }

    override fun preInvoke(pipelineEntity: PipelineEntity): Boolean {
        val paramsBundle = ParamsBundle()
        // provideParams yields a function, invoked at once to build this bundle's params.
        paramsBundle.params = paramsProvider.provideParams()()
        pipelineEntity.attachParams(paramsBundle)
        return true
    }

    override fun postInvoke(entity: PipelineEntity): Boolean {
        val paramsBundle = ParamsBundle()
        paramsBundle.params = paramsProvider.provideParams()()
        entity.attachParams(paramsBundle)
        return true
    }
}
