/*
 * Holds reusable Compose content for quiz screens.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImage

/**
 * 公共结构，可复用的Compose结构
 */
object QuizCommonComposables {
    /**
     * Each read returns a composable that ignores its String argument and shows the loading GIF
     * through Coil's AsyncImage, with an empty content description.
     */
    val loadingIconContent @Composable get() = @Composable { _: String ->
        val context = LocalContext.current
        AsyncImage(
            model = ImageRequest.Builder(context)
                .data(ResourceIcons.ImageResId.fromPath("drawable/icon_ai_loading.gif"))
                .build(),
            contentDescription = ""
        )
    }
}
