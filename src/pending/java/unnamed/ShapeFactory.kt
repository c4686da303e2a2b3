package unnamed

import androidx.compose.runtime.Stable

@Stable
public interface ShapeFactory {
  /**
   * Creates the [Outline] for the given size, layout direction and density.
   */
  public fun createOutline(
    size: Long,
    layoutDirection: LayoutDirection,
    density: DensityScope
  ): Outline
}
