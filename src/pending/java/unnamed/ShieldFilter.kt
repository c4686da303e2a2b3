/*
 * Gates reflective API calls through a per-API shield looked up by call id. Before the call, a
 * refused tryStore marks the entity not allowed and, when interception is needed, registers the
 * loaded result; otherwise accumulated miss counts go into the APM params. After the call, any
 * interception result is stored back into the shield unless the call was refused. Every component
 * read takes the entity's read lock.
 */
package unnamed

import com.bytedance.timon.pipeline.ComponentDeps

@ComponentDeps(required = [ReflectCallInfo::class, ApmParams::class])
class ShieldFilter : PipelineFilter {

    companion object

    override fun name(): String = "ShieldFilter"

    override fun preInvoke(entity: ComponentRegistry): Boolean {
        val infoLock = entity.lock.readLock()
        infoLock.lock()
        val info = try {
            entity.components[ReflectCallInfo::class] as ReflectCallInfo
        } finally {
            infoLock.unlock()
        }
        // With no shield for this id, the call proceeds unfiltered.
        val shield = LazySingletonHolder.getInstance().get(info.id.toString())
            ?: return true

        // When the shield already holds a cached result, the call proceeds without storing
        // arguments.
        if (shield.isResultCached) {
            return true
        }

        val args = ApiArgs(info.id, info.className, info.memberName,
            info.thisOrClass, info.parameters, info.returnType)

        // Recording notAllowed makes postInvoke skip storing, and returning false stops the call.
        if (!shield.tryStore(args)) {
            entity.register(ShieldInfo(notAllowed = true))
            if (shield.isNeedIntercept) {
                // fetch cache result
                val res = shield.load(args)
                entity.register(InterceptionResult(true, res, false))
            }
            return false
        }

        val apmLock = entity.lock.readLock()
        apmLock.lock()
        val shieldInfo = try {
            entity.components[ApmParams::class] as ApmParams
        } finally {
            apmLock.unlock()
        }

        // Pending misses are reported once and then reset. For example, a missCount of 3 is put
        // into the APM params and then cleared to 0 for the next call.
        val register = if (shield.missCount > 0) {
            shieldInfo.put("shield_count", shield.missCount)
            shieldInfo.put("shield_strategy", shield.desc)
            val result = ShieldInfo(
                hasIntercepted = shield.isNeedIntercept,
                methodId = shield.missCount
            )
            shield.missCount = 0
            result
        } else {
            ShieldInfo()
        }
        entity.register(register)
        return true
    }

    override fun postInvoke(entity: ComponentRegistry): Boolean {
        val shieldLock = entity.lock.readLock()
        shieldLock.lock()
        val shieldInfo = try {
            entity.components[ShieldInfo::class] as? ShieldInfo
        } finally {
            shieldLock.unlock()
        }
        // Calls refused in preInvoke store nothing.
        if (shieldInfo != null && shieldInfo.notAllowed) return false

        val infoLock = entity.lock.readLock()
        infoLock.lock()
        val info = try {
            entity.components[ReflectCallInfo::class] as ReflectCallInfo
        } finally {
            infoLock.unlock()
        }
        val shield = LazySingletonHolder.getInstance().get(info.id.toString())
            ?: return true

        val args = ApiArgs(info.id, info.className, info.memberName,
            info.thisOrClass, info.parameters, info.returnType)

        // When preInvoke registered no ShieldInfo, the arguments are stored here instead, and a
        // refusal ends the filter.
        if (shieldInfo == null && !shield.tryStore(args)) {
            return false
        }

        val resultLock = entity.lock.readLock()
        resultLock.lock()
        val interceptionResult = try {
            entity.components[InterceptionResult::class] as? InterceptionResult
        } finally {
            resultLock.unlock()
        }
        interceptionResult?.let {
            shield.store(args, it.result, it.isOriginalCalled)
        }

        return true
    }
}
