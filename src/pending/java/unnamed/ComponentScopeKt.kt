package unnamed

import android.content.ComponentCallbacks

/**
 * [DispatcherProvider] 可以获取到一个自己匹配的 [Scope] 对象；
 *
 * 其余场景则使用一个通用的 [Scope] 对象。
 */
fun ComponentCallbacks.resolveScope() = if (this is DispatcherProvider) {
    getDispatcher()
} else {
    DefaultScopeHolder.get()
}
