package unnamed

import kotlin.jvm.JvmField

open class SuppressAwareThrowableStrategy: ThrowableStrategy() {

    // Android SDK level read by reflection; null when unavailable or not positive
    private object SdkVersionHolder {
        @JvmField
        val sdkInt: Int? = run {
            try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null) as? Int
            } catch (t: Throwable) {
                null
            }
        }?.takeIf { it > 0 }

    }

    // An unknown SDK level counts as new enough
    private fun isAtLeastVersion(version: Int) =
        SdkVersionHolder.sdkInt == null || SdkVersionHolder.sdkInt >= version

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed is available from API 19; lower levels fall back to the base
        // strategy.
        if (isAtLeastVersion(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }
}
