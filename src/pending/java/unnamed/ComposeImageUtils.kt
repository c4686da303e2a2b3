/*
 * Compose helpers that build image requests and convert layout values into image-loader sizes and
 * scale modes. The two request builders remember their result, keyed on context, data and size
 * resolver, so recomposition reuses one request. Constraints, Size and ContentScale are mapped to
 * Coil sizes and to FIT or FILL. fallbackDispatcher is Main.immediate, or an empty context when
 * Main cannot be used.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntSize

import coil3.size.Dimension
import coil3.size.Size as CoilSize

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.roundToInt

import kotlinx.coroutines.Dispatchers

// Main immediate dispatcher, or an empty context when no main dispatcher is available.
internal val fallbackDispatcher: CoroutineContext =
    try {
        Dispatchers.Main.immediate.also {
            // Calling isDispatchNeeded forces Main to resolve now, so a missing main dispatcher
            // throws here and is caught.
            it.isDispatchNeeded(EmptyCoroutineContext)
        }
    } catch (e: Throwable) {
        EmptyCoroutineContext
    }

@Composable
fun rememberImageRequestWithScale(
    data: Any?,
    scale: ContentScale
): ImageRequest {
    // A request that already has a size resolver is returned unchanged and ignores scale.
    if (data is ImageRequest && data.defined.sizeResolver != null) {
        return data
    }

    // ContentScale.None uses ImageLoader2.DEFAULT; every other scale uses
    // rememberConstraintsSizeResolver().
    val placeholder = when (scale) {
        ContentScale.None -> ImageLoader2.DEFAULT
        else -> rememberConstraintsSizeResolver()
    }

    return if (data is ImageRequest) {
        // The copy is rebuilt only when data or the size resolver changes.
        remember(data, placeholder) {
            data.newBuilder().size(placeholder).build()
        }
    } else {
        val context = LocalContext.current
        remember(context, data, placeholder) {
            ImageRequest.Builder(context)
                .data(data)
                .size(placeholder)
                .build()
        }
    }
}

@Composable
@ReadOnlyComposable
internal fun rememberAsyncImageState(model: Any?, imageLoader: ImageLoader): ModelImageHolder {
    return ModelImageHolder(model, LocalModelEqualityDelegate.current, imageLoader)
}

/**
 * Clamps into the height bounds, e.g. min 0 and max 100 turn 150 into 100.
 */
fun Constraints.constrainHeight(height: Float): Float =
    height.coerceIn(minHeight.toFloat(), maxHeight.toFloat())

fun Constraints.constrainWidth(width: Float): Float =
    width.coerceIn(minWidth.toFloat(), maxWidth.toFloat())

/**
 * A null description leaves the modifier unchanged.
 */
@Stable
fun Modifier.withContentDescription(contentDescription: String?) = contentDescription
    ?.let { description ->
        semantics {
            this.contentDescription = description
            role = Role.Image
        }
    }
    ?: this

/**
 * [remember]ed version of:
 * ```
 * ImageRequest
 *     .Builder(LocalContext.current)
 *     .data(data)
 *     .build()
 * ```
 */
@Composable
fun rememberImageRequest(data: Any?): ImageRequest {
    // An existing request is returned as is, without remembering.
    if (data is ImageRequest) {
        return data
    }
    val context = LocalContext.current
    return remember(context, data) {
        ImageRequest.Builder(context)
            .data(data)
            .build()
    }
}

/**
 * An unbounded constraint becomes Undefined rather than a huge pixel count.
 */
private fun Int.toCoilDimension(): Dimension =
    if (this == Constraints.Infinity) Dimension.Undefined else Dimension(this)

/**
 * roundToInt rounds halves up, so 10.5 becomes 11.
 */
internal fun Size.toIntSize() =
    IntSize(width.roundToInt(), height.roundToInt())

@Stable
internal fun ContentScale.toScaleMode() = if (this == ContentScale.Fit || this == ContentScale.Inside) {
    Scale.FIT
} else {
    Scale.FILL
}

@Stable
fun Constraints.toCoilSize() = CoilSize(maxWidth.toCoilDimension(), maxHeight.toCoilDimension())
