/*
 * Renders a quiz reference page: a header row with a prompt icon and the param title, a thin
 * divider, then a scrolling list of reference cards taken from the view model's refs.
 * RagQuizRefPage lays out the page and hands list building to addRefItems, which reads the current
 * refs value and emits one RefItem per entry. Each RefItem keeps its own expand flag. Tapping
 * either the body text or the bottom row flips that flag, which removes the 40dp height cap on the
 * text and swaps the expand icon for the unexpand icon.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draberen.notes.kmp.rag.ref.RagQuizRefViewModel
import org.jetbrains.compose.resources.painterResource

@Composable
fun RagQuizRefPage(
    param: RagQuizRefParam,
    model: RagQuizRefViewModel = viewModel { RagQuizRefViewModel(param) },
) {
    val initialIndex = 0
    // The list always opens scrolled to its first item, because the initial index is the constant
    // 0.
    val state = rememberLazyListState(initialIndex)

    Column(
        modifier = Modifier.fillMaxSize().padding(18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Image(
                painter = painterResource(Res.drawable.icon_quiz_ref_prompt),
                contentDescription = "",
                modifier = Modifier.size(12.dp).offset(y = (3).dp)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the title the row width left over after the 12dp icon and the 8dp
            // spacer. The fixed 40dp height clips a long title and ends it with an ellipsis.
            Text(
                text = param.title,
                modifier = Modifier.weight(1f).height(40.dp),
                color = Color(0xE55C3C2A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )
        }
        Spacer(modifier = Modifier.height(12.dp))
        // Draws a 1dp divider line with low alpha, separating the header from the list.
        Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(Color(0x1A5C3C2A)))
        // weight(1f) inside the Column makes the list fill the height left below the header, so
        // long content scrolls within the list.
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = state
        ) {
            addRefItems(model)
        }
    }
}

private fun LazyListScope.addRefItems(model: RagQuizRefViewModel) {
    // Reads the refs value at the time this list scope content runs. The index from itemsIndexed
    // is ignored.
    val values = model.refs.value
    itemsIndexed(values) { _, ref ->
        RefItem(ref)
    }
}

@Composable
fun RefItem(
    ref: RagQuizRef
) {
    // The flag uses remember rather than rememberSaveable, so every card starts collapsed again
    // after its state is dropped.
    var expand by remember { mutableStateOf(false) }
    // One interaction source is shared by both clickable areas of this card. Indication is null on
    // both, so taps show no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Spacer(modifier = Modifier.height(12.dp)) //行间距为12
    Column(
        modifier = Modifier.clip(shape = RoundedCornerShape(8.dp)).fillMaxWidth()
            .background(color = Color(0xFFFFFFFF))
            .border(
                width = Dp(0.66f),
                color = Color(0x5C3C2A).copy(alpha = 0.12f),
                shape = RoundedCornerShape(8.dp)
            ).padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = ref.title,
            modifier = Modifier.fillMaxWidth().height(46.dp),
            color = Color(0xE55C3C2A),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(6.dp)) //行间距
        Text(
            text = ref.text,
            modifier = Modifier.fillMaxWidth().clickable(
                interactionSource = interactionSource,
                indication = null,  //无效果
            ) {
                expand = !expand  //展开原文
            }.let {
                // While collapsed, the text is capped at 40dp and overflow shows an ellipsis.
                // While expanded, the modifier is left alone, so the text wraps to its full
                // height.
                if (!expand) {
                    it.height(40.dp)
                } else {
                    it
                }
            },
            color = Color(0xB25C3C2A),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )
        // Captures the flag for this composition so the icon below matches the text's current
        // collapsed or expanded height.
        val currentExpand = expand
        Row(
            modifier = Modifier.fillMaxWidth().height(24.dp).offset(x = (8).dp, y = 0.dp).clickable(
                interactionSource = interactionSource,
                indication = null,  //无效果
            ) {
                // Performs the same toggle as the body text, so the whole 24dp row also expands or
                // collapses the card.
                expand = !expand //展开原文
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "...",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = Color(0xE55C3C2A),
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )
            // The weighted spacer pushes the icon to the right end of the row, opposite the
            // ellipsis marker.
            Spacer(modifier = Modifier.weight(1f))
            Image(
                painter = painterResource(
                    if (currentExpand) {
                        Res.drawable.icon_quiz_ref_unexpand
                    } else {
                        Res.drawable.icon_quiz_ref_expand
                    }
                ),
                contentDescription = "",
                modifier = Modifier.size(12.dp).align(Alignment.CenterVertically)
            )
        }
    }
}
