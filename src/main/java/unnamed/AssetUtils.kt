package unnamed

import android.content.Context
import java.io.File

object AssetUtils {
    /** Copies an asset file to dir/fileName; throws if the asset is missing. */
    @JvmStatic
    fun copyAssetFile(context: Context, assetName: String, dir: String?, fileName: String) {
        val target = File(dir, fileName)
        target.parentFile?.mkdirs()
        context.assets.open(assetName).use { input ->
            target.outputStream().use { output -> input.copyTo(output) }
        }
    }
}
