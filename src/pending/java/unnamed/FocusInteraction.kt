/*
 * Turns a Store2's interactions into Compose State that stays true while any focus remains
 * unreleased.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun Store2.collectIsFocusedAsState(): State<Boolean> {
    val isFocused = remember { mutableStateOf(false) }
    // Keyed on the store, so a new store restarts collection with an empty list.
    LaunchedEffect(this) {
        val list = mutableListOf<Focus>()
        interactions.collect(FocusStateEmitter(list, isFocused))
    }
    return isFocused
}
