/*
 * Brush that exposes the wrapped ShaderBrush as its shader, with unspecified intrinsic size.
 */
package unnamed

internal data class BrushStyle(
    val value: ShaderBrush,
    override val alpha: Float
) : Brush {
    override val intrinsicSize: Size
        get() = Size.Unspecified

    override val shader: Shader
        get() = value
}
