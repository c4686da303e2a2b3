/*
 * Wraps another open-helper factory so each helper it creates is a CopyOpenHelper carrying the
 * copy source (asset path, file or stream callable), the callback version and the delegate's own
 * helper.
 */
package unnamed

import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

internal class CopyFromSourceOpenHelperFactory(private val copyFromAssetPath: String?, private val copyFromFile: File?, private val copyFromInputStream: Callable<InputStream>?, private val delegate: OpenHelperLib.Factory) : OpenHelperLib.Factory {
    override fun create(configuration: OpenHelperLib.Configuration): OpenHelperLib {
        return CopyOpenHelper(
            configuration.context, copyFromAssetPath, copyFromFile, copyFromInputStream,
            configuration.callback.version, delegate.create(configuration)
        )
    }
}
