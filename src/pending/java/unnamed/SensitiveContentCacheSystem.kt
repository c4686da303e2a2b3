/*
 * After an intercepted API call, copies the clipboard text from the call's result into a
 * registered cache. postInvoke reads ApiCallInfo from the entity under the entity's read lock.
 * handleClipboardEntry then reads InterceptResult under the same lock and passes each text to
 * cacheContent. Every lock is released in finally even if the attribute lookup throws, and it is
 * held only while reading attributes.
 */
package unnamed

import android.content.ClipData
import com.bytedance.timon.pipeline.ComponentDeps
import com.bytedance.timonbase.sensitive.detect.cacher.ISensitiveContentCache

/*
 * A filter system caches the clipboard content
 */
@ComponentDeps(required = [ApiCallInfo::class])
class SensitiveContentCacheSystem : FilterSystem {

    override fun name(): String {
        return "SensitiveContentCacheSystem"
    }

    private fun handleClipboardEntry(apiInfo: ApiCallInfo?, entity: PipelineEntity) {
        // A null apiInfo fails both comparisons, so only calls with code 101803 or 101804 go
        // further.
        if (apiInfo?.code == 101803 || apiInfo?.code == 101804) {
            val lock = entity.readWriteLock.readLock()
            lock.lock()
            val result = try {
                entity.attributes[InterceptResult::class] as? InterceptResult
            } finally {
                lock.unlock()
            }
            if (result == null) {
                return
            }

            // A CharSequence result is cached as one entry. For ClipData, each item with non-null
            // text is cached separately, so three text items give three entries. Any other result
            // type is ignored.
            val resultObj = result.result
            if (resultObj is CharSequence) {
                cacheContent(ISensitiveContentCache.Type.CLIPBOARD, result.result.toString())
            } else if (resultObj is ClipData) {
                val clipData = result.result as ClipData
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    val text = item.text
                    if (text != null) {
                        cacheContent(ISensitiveContentCache.Type.CLIPBOARD, text.toString())
                    }
                }
            }
        }
    }

    private fun cacheContent(type: ISensitiveContentCache.Type, content: String) {
        // When the registry has no cache for the type, ?. skips the call and the content is not
        // stored.
        SensitiveContentCacheRegistry.instance.getCache(type)?.OooO00o(
            SensitiveContentEntry(content)
        )
    }

    override fun preInvoke(entity: PipelineEntity): Boolean {
        return super.preInvoke(entity)
    }

    override fun postInvoke(entity: PipelineEntity): Boolean {
        val lock = entity.readWriteLock.readLock()
        lock.lock()
        val apiInfo = try {
            entity.attributes[ApiCallInfo::class] as? ApiCallInfo
        } finally {
            lock.unlock()
        }
        handleClipboardEntry(
            apiInfo,
            entity
        )
        // Returns true for every entity, whatever the code or the result.
        return true
    }

    companion object
}
