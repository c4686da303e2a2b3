/*
 * Runnable that walks the async pipeline from its root, calling preInvoke with the entity.
 */
package unnamed

internal class AsyncPreInvokeTask(private val entity: PrivacyEntity) : Runnable {

    override fun run() {
        AsyncReportPipeline.traverseFrom(AsyncReportPipeline.instance, "pipeline_root") { it.preInvoke(entity) }
    }
}
