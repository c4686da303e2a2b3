/*
 * Renders a full-screen page with a title header above a scrollable list of reference cards that
 * the user can expand or collapse. RagQuizRefPage uses the param's title for the header and passes
 * the same param to the ListViewModel that supplies the list entries. Each entry goes to RefItem,
 * which keeps its own expanded flag; a tap on either the body text or the footer row flips it.
 * Collapsed bodies are held to a fixed height, expanded ones size to their text, and the footer
 * icon swaps to match.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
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
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import org.jetbrains.compose.resources.painterResource

/**
 * The default view model is built from param only when the owner's store holds no ListViewModel
 * yet, so a later call with a different param reuses the existing one.
 */
@Composable
fun RagQuizRefPage(
    param: QuizRefPageParam,
    viewModel: ListViewModel = viewModel { ListViewModel(param) }
) {
    // Remembered here so the scroll position survives recomposition of the page.
    val listState = rememberLazyListState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(18.dp)
    ) {
        // The header is a small icon, an 8dp gap, then the title taking the rest of the row.
        Row {
            // The 3dp downward offset lines the 12dp icon up with the title's first text line.
            Image(
                painter = painterResource(AppDrawables.quizRefPrompt()),
                contentDescription = "",
                modifier = Modifier
                    .size(12.dp)
                    .offset(y = 3.dp)
            )

            Spacer(modifier = Modifier.width(8.dp))

            // The fixed 40dp height keeps the header the same size however long the title is.
            Text(
                text = param.title,
                modifier = Modifier
                    .weight(1f)
                    .height(40.dp),
                color = AppColors.quizRefTitleText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // 头部和列表之间的分割线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(AppColors.quizRefDivider)
        )

        // 列表
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = listState
        ) {
            // The list shown is whatever items.value holds when this content lambda runs.
            val refs = viewModel.items.value
            // The index is ignored; each entry is drawn by RefItem alone.
            itemsIndexed(refs) { _, ref ->
                RefItem(ref)
            }
        }
    }
}

/**
 * Emits a 12dp spacer and then a card, so every card, including the first, has a gap above it.
 */
@Composable
fun RefItem(ref: RagQuizRef) {
    // Each card has its own flag, and it is dropped when the lazy list disposes the item after it
    // scrolls away, so a card comes back collapsed.
    var isExpanded by remember { mutableStateOf(false) }
    // Both clickable areas share this source, and with indication set to null no ripple is drawn.
    val interactionSource = remember { MutableInteractionSource() }

    Spacer(modifier = Modifier.height(12.dp))

    // Padding comes after clip, background and border, so the content sits inside the 0.66dp
    // outline.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .background(AppColors.quizRefContentBackground)
            .border(0.66.dp, AppColors.quizRefBorder, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 10.dp)
    ) {
        // 第一层
        Text(
            text = ref.title,
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp),
            color = AppColors.quizRefTitleText,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )

        Spacer(modifier = Modifier.height(6.dp))

        // 第二层：点击切换展开，收起时限制高度
        val textModifier = Modifier
            .fillMaxWidth()
            .clickable(interactionSource = interactionSource, indication = null) {
                // A tap on the body text toggles the card.
                isExpanded = !isExpanded
            }
        // Collapsed, the body is cut to 40dp; expanded, the height modifier is dropped and the
        // text wraps to full length.
        Text(
            text = ref.text,
            modifier = if (!isExpanded) textModifier.height(40.dp) else textModifier,
            color = AppColors.quizRefContentText,
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis
        )

        // 第三层
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(24.dp)
                .offset(x = 8.dp, y = 0.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // The footer row toggles the same flag as the body, so either area opens or
                    // closes the card.
                    isExpanded = !isExpanded
                }
        ) {
            // The dots are shown in both states; only the icon changes.
            Text(
                text = "...",
                modifier = Modifier.align(Alignment.CenterVertically),
                color = AppColors.quizRefTitleText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis
            )
            // Pushes the icon to the right end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // Shows the unexpand icon while open and the expand icon while closed.
            Image(
                painter = painterResource(
                    if (isExpanded)
                        AppDrawables.quizRefUnexpand()
                    else
                        AppDrawables.quizRefExpand()
                ),
                contentDescription = "",
                modifier = Modifier
                    .size(12.dp)
                    .align(Alignment.CenterVertically)
            )
        }
    }
}
