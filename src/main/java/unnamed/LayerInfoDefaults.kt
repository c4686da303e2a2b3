package unnamed

import androidx.compose.ui.layout.GraphicLayerInfo

/**
 * Layer value of this [GraphicLayerInfo]; same as [defaultValue].
 */
internal val GraphicLayerInfo.layerValue: Long get() = defaultValue

/**
 * Default layer value, always 0.
 */
internal val GraphicLayerInfo.defaultValue: Long get() = 0L
