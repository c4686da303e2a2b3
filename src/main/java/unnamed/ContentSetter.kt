package unnamed

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.Composer

/**
 * Receives a block that is run with a [Composer] and an Int argument.
 */
@ComposeCompilerApi
public interface ContentSetter {
    public fun setContent(block: (Composer, Int) -> Unit)
}
