/*
 * Wraps LazyGridItemScope's item animations with preset specs. The deprecated animateItem keeps
 * only placement animation. animateItemWithDefaults animates fade-in, placement and fade-out.
 * animateItemPlacementWithDefaults goes through animateItemPlacement. Every default is a spring
 * with StiffnessMediumLow, and the IntOffset specs also use IntOffset.VisibilityThreshold so
 * offsets settle at whole pixels.
 */
package unnamed

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset

/**
 * Animates only the item's placement inside LazyGrids; fade-in and fade-out are turned off.
 */

@Deprecated(
    "Use Modifier.animateItem() instead",
    ReplaceWith(
        "Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null, placementSpec = animationSpec)"
    )
)
/**
 * The call passes arguments by position into the fadeInSpec, placementSpec, fadeOutSpec order. The
 * two nulls therefore switch off both fades, and only animationSpec drives movement.
 */
@ExperimentalFoundationApi
public fun LazyGridItemScope.animateItem(
    modifier: Modifier,
    animationSpec: FiniteAnimationSpec<IntOffset>
): Modifier = modifier.animateItem(null, animationSpec, null)

/**
 * Provides Modifiers for animating item's placement and appearance/disappearance animations inside
 * LazyGrids.
 */
public fun LazyGridItemScope.animateItemWithDefaults(
    modifier: Modifier,
    fadeInSpec: FiniteAnimationSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow),
    placementSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
    fadeOutSpec: FiniteAnimationSpec<Float> = spring(stiffness = Spring.StiffnessMediumLow)
): Modifier = modifier.animateItem(
    fadeInSpec = fadeInSpec,
    placementSpec = placementSpec,
    fadeOutSpec = fadeOutSpec
)

/**
 * Animates the item's placement inside LazyGrids, with a spring as the default spec.
 */
@OptIn(ExperimentalFoundationApi::class)
public fun LazyGridItemScope.animateItemPlacementWithDefaults(
    modifier: Modifier,
    animationSpec: FiniteAnimationSpec<IntOffset> = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    )
): Modifier = modifier.animateItemPlacement(
    animationSpec = animationSpec
)
