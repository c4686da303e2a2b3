package unnamed

import android.content.ContentResolver

class ResourceKeyer : Keyer<ConvertedResult> {
    override fun map(data: ConvertedResult, options: ConvertOptions): String? {
        // Ignore unhandled URIs.
        if (data.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null

        // Add the current configuration as part of the cache key.
        val configuration = options.context.resources.configuration
        val config = ConfigurationUtils.configKey(configuration)
        // The key includes the configuration, so a resource gets separate cache entries whenever
        // configKey differs.
        return "$data:$config"
    }
}
