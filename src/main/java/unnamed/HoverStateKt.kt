/*
 * Exposes whether an interaction source is hovered as Compose state, tracking hover enters that
 * have no matching exit yet.
 */
package unnamed

import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * 返回一个 [State] 来表示 interactionSource 上的“悬停”是 true 还是 false。
 *
 * @return 一个 [State] 表示是否是 interactionSource 上的“悬停”
 */
@Composable
fun InteractionSource.collectIsHoveredAsState(): State<Boolean> {
    // Remembered, so recompositions return the same State; it reads false until a hover enter
    // arrives.
    val isHovered = remember { mutableStateOf(false) }
    // Keyed on the source, so a new source restarts collection with an empty list.
    LaunchedEffect(this) {
        val interactions = mutableListOf<HoverInteraction.Enter>()
        this@collectIsHoveredAsState.interactions.collect { interaction ->
            when (interaction) {
                is HoverInteraction.Enter -> {
                    interactions.add(interaction)
                }

                is HoverInteraction.Exit -> {
                    // Drops the paired enter; with two enters and one exit, one enter remains and
                    // hover stays true.
                    interactions.remove(interaction.enter)
                }

                else -> {

                }
            }
            isHovered.value = interactions.isNotEmpty()
        }
    }
    return isHovered
}
