/*
 * Bundles an image model with its equality delegate and its image loader. Two holders are equal
 * only when all three of these match, with the models compared by the delegate.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
class ModelImageHolder(
    val model: Any?,
    val modelEqualityDelegate: ModelEqualityDelegate,
    val imageLoader: ImageLoader,
) {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other is ModelImageHolder -> modelEqualityDelegate == other.modelEqualityDelegate &&
                modelEqualityDelegate.equals(model, other.model) &&
                imageLoader == other.imageLoader
            else -> false
        }
    }

    override fun hashCode(): Int {
        var result = modelEqualityDelegate.hashCode()
        // The model is hashed through the delegate instead of by its own hashCode, so models that
        // the delegate treats as equal get the same hash, as equals requires.
        result = 31 * result + modelEqualityDelegate.hashCode(model)
        result = 31 * result + imageLoader.hashCode()
        return result
    }
}
