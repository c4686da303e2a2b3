/*
 * Runnable that walks the async pipeline from its root, calling postInvoke with the entity.
 */
package unnamed

internal class AsyncPostInvokeTask(private val entity: PrivacyEntity) : Runnable {

    override fun run() {
        AsyncReportPipeline.traverseFrom(AsyncReportPipeline.instance, "pipeline_root") { it.postInvoke(entity) }
    }
}
