/*
 * Holds shared composable lambdas: one draws empty text, and the other draws a back icon labelled
 * "Back".
 */
package unnamed

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object GenericWebViewSingletons {
    val emptyTextLambda: @Composable () -> Unit = { Text("") }
    val backButtonLambda: @Composable () -> Unit = {
        Icon(tq.OooO00o(fo3.OooO00o), "Back")
    }
}
