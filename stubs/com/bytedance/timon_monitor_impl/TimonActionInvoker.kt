// Stands for the Timon engine's action invoker (the real one in src/pending needs the
// whole Timon pipeline: TimonPipeline, MainPipeline, CacheSystem, ConfigFlags, the rule systems).
// This build gets no rules from a server, so nothing is intercepted: the hooked call goes ahead.
// Remove this file when the real invoker builds.
package com.bytedance.timon_monitor_impl

import unnamed.FlaggedValue
import unnamed.InvokeInterceptor
import unnamed.OptionItem

class TimonActionInvoker : InvokeInterceptor {
    override fun preInvoke(
        id: Int, className: String?, memberName: String?, thisOrClass: Any?,
        parameters: Array<Any?>?, returnType: String?, extraInfo: OptionItem?
    ): FlaggedValue = FlaggedValue(false, null)

    override fun postInvoke(
        id: Int, className: String?, memberName: String?, thisOrClass: Any?,
        parameters: Array<Any?>?, result: Any?, extraInfo: OptionItem?, isOriginalCalled: Boolean
    ) {
    }
}
