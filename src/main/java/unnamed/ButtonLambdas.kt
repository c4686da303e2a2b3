package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Held in an object so every use shares one lambda instance.
 */
object ButtonLambdas {
    /**
     * Button content showing the retry label.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text("重试")
    }
}
