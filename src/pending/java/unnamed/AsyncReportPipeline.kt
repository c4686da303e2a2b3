/*
 * Singleton pipeline whose preInvoke and postInvoke only post a task to the monitor thread's
 * handler and return true at once. The posted task later calls traverseFrom on the same instance,
 * so the interceptors run on that thread and not on the caller's.
 */
package unnamed

import com.bytedance.timonbase.pipeline.TimonPipeline

/**
 *
 * 类描述：异步上报管道,异步执行后续拦截管道，非Hook线程
 */
class AsyncReportPipeline private constructor() :
    TimonPipeline("AsyncReportPipeline") {
    companion object {
        @JvmField
        val instance = AsyncReportPipeline()

        @JvmStatic
        fun traverseFrom(pipeline: AsyncReportPipeline, name: String, action: (InterceptSystem) -> Boolean) {
            pipeline.traverseSystem(name, action)
        }
    }


    override fun preInvoke(entity: PrivacyEntity): Boolean {
        MonitorThread.getHandler().post(AsyncPreInvokeTask(entity))
        return true
    }

    override fun postInvoke(entity: PrivacyEntity): Boolean {
        MonitorThread.getHandler().post(AsyncPostInvokeTask(entity))
        return true
    }
}
