package unnamed

/**
 * The PNG append library's delegate, which PngMerger creates before it loads its native code;
 * PngMerger calls nothing on it.
 */
interface AppendDelegate

object DelegateFactory {
    fun create(): AppendDelegate = object : AppendDelegate {}
}
