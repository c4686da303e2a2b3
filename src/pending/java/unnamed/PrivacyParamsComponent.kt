/*
 * A pipeline filter that, both before and after invocation, replaces the entity's extraData with a
 * fresh snapshot of ExtraParamsProvider.paramsMap(). It always returns true, so processing
 * continues.
 */
package unnamed

import com.bytedance.helios.api.consumer.PrivacyEvent
import com.bytedance.timon.pipeline.ComponentDeps

@ComponentDeps(required = [PrivacyEvent::class])
internal class PrivacyParamsComponent : PipelineFilter {
    override fun name() = PrivacyParamsComponent::class.simpleName.toString()
    
    override fun preInvoke(entity: PrivacyEntity): Boolean {
        entity.extraData = ExtraData().apply {
            data = ExtraParamsProvider.paramsMap() as Map<String, Any?>
        }
        return true
    }
    
    /**
     * This takes a new snapshot rather than reusing the one from preInvoke.
     */
    override fun postInvoke(entity: PrivacyEntity): Boolean {
        entity.extraData = ExtraData().apply {
            data = ExtraParamsProvider.paramsMap() as Map<String, Any?>
        }
        return true
    }
}
