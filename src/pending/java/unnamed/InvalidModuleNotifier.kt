/*
 * Looks up the notifier by the file-private key on every call. The elvis also throws if
 * onInvalidModule itself yields null.
 */
package unnamed

// 模块能力的key
private val key = ModuleCapability<ModuleNotifier>("InvalidModuleNotifier")

/**
 * 取出模块上的[ModuleNotifier]并通知
 * 取不到时抛出[InvalidModuleException]
 * */
fun Event.notifyInvalidModule() {
    getCapability(key).let {
        it?.onInvalidModule(this)
            ?: throw InvalidModuleException("Accessing invalid module descriptor $this")
    }
}
