/*
 * Provides helpers that set a layer's bounds from the current draw context and draw an Outline
 * onto an Owner2, picking the draw call by the outline's kind.
 */
package unnamed

internal fun DrawScope.applyLayerBounds(graphicsLayer: Owner2) {
  graphicsLayer.setLayerBounds(drawContext.size, drawContext.center)
}

/**
 * Draws the provided [Outline] instance.
 *
 * @param outline Constructed [Outline] to draw
 */
internal fun Owner2.drawOutline(outline: Outline) {
  when (outline) {
    is Outline.Rectangle -> {
      drawRect(
        Offset(outline.rect.left, outline.rect.top),
        Size(outline.rect.width, outline.rect.height)
      )
    }
    is Outline.Generic -> {
      drawPath(outline.path)
    }
    is Outline.Rounded -> {
      // A rounded outline that has a path draws that path; otherwise only the top-left corner's x
      // radius is passed to drawRoundRect.
      val path = outline.path
      if (path != null) {
        drawPath(path)
      } else {
        val roundRect = outline.roundRect
        drawRoundRect(
          Offset(roundRect.left, roundRect.top),
          Size(roundRect.width, roundRect.height),
          roundRect.topLeftCornerRadius.x
        )
      }
    }
  }
}
