package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The frame of the app's Compose pages: the material theme over a page of the given colour. */
@Composable
fun NotesTheme(color: Color, content: @Composable () -> Unit) {
    MaterialTheme {
        Surface(modifier = Modifier.fillMaxSize(), color = color, content = content)
    }
}

/** Colours of the app's Compose pages. */
object ThemeColors {
    val backgroundColor = Color.White
}
