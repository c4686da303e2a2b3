package unnamed

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.OooO0O0
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.UiComposable
import androidx.compose.ui.layout.SubcomposeLayout

/**
 * A box layout that composes its [content] lazily during measurement, based on the
 * incoming constraints, which are made available through the [BoxWithConstraintsScope]
 * of the [content] lambda.
 *
 * @param modifier The modifier to be applied to the BoxWithConstraints.
 * @param contentAlignment The default alignment inside the BoxWithConstraints.
 * @param propagateMinConstraints Whether the incoming min constraints should be passed to content.
 * @param content The content of the BoxWithConstraints layout.
 */
@Composable
@UiComposable
fun BoxWithConstraints(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: @Composable BoxWithConstraintsScope.() -> Unit
) {
    // The same policy measures the children after they are composed.
    val measurePolicy = OooO0O0.OooO0oo(contentAlignment, propagateMinConstraints)

    // SubcomposeLayout composes content during measurement, which is what lets the content read
    // the incoming constraints.
    SubcomposeLayout(
        modifier = modifier
    ) { constraints ->
        val scope = BoxWithConstraintsScopeImpl(this, constraints)
        // Unit is the only slot id, so every measure pass reuses one composition.
        val measured = subcompose(Unit) { scope.content() }
        // Alignment and min-constraint propagation are applied here, against the same constraints
        // the scope exposes.
        with(measurePolicy) { measure(measured, constraints) }
    }
}
