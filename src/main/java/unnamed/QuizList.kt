/*
 * Renders a scrolling list of quiz entries, version notes and a bottom spacer, and keeps the view
 * pinned to the end as the latest quiz fills in. QuizList walks the mixed list and marks the last
 * quiz so its cards can differ from earlier ones. Each quiz is drawn as a timestamp header, then
 * EvaluationCard, AnswerCard and AnalysisCard, which share the QuizBGCard frame. That frame
 * handles multi-select taps and the long-press menu, keeping the menu state per card in remembered
 * values. Selection and next-quiz actions go through RagQuizHolder.viewModel, and small helpers
 * cover list lookup, scrolling, dp conversion and time formatting.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * Must be called inside a Column, because the list takes the remaining height with weight(1f).
 */
@Composable
fun ColumnScope.QuizList(
    quizList: List<ListItem>,
    selectMode: QuizSelectState,
    requestState: QuizState,
    canLongPress: Boolean,
    exportCallback: () -> Unit
) {
    val listState = rememberLazyListState()
    // Remembered across recompositions, so only the very first scroll in this composition jumps
    // without animation.
    val firstScroll = remember { mutableStateOf(true) }
    // Counts positions over the whole mixed list, so for [quiz, quiz, Bottom] it gives 1 and the
    // second quiz is last even though Bottom follows; with no quiz it is -1 and no item is marked.
    val lastIndex = quizList.findLastQuizIndex()
    LazyColumn(
        modifier = Modifier.weight(1f).fillMaxWidth(),
        state = listState
    ) {
        // The index is the position in the mixed list, so version items shift it; index 0 means
        // the first list entry, not necessarily the first quiz.
        itemsIndexed(quizList) { index, item ->
            when (item) {
                is ListItem.RagQuizItem -> {
                    QuizItem(
                        index,
                        index == lastIndex,
                        item,
                        selectMode,
                        requestState,
                        canLongPress,
                        exportCallback
                    )
                }

                is ListItem.VersionDescItem -> {
                    VersionDescItem(item)
                }

                is ListItem.Bottom -> {
                    // Bottom still counts as a list item, so scrollToEnd lands on this 1dp spacer
                    // when it is the final entry.
                    Spacer(Modifier.height(1.dp))
                }
            }
        }
    }
    // 最后一题的属性变化时重新滚动到底部
    val lastQuiz = quizList.filterIsInstance<ListItem.RagQuizItem>().lastOrNull()?.vo
    // A change to the last quiz's id, text, answer or evaluation gives a new key and restarts the
    // scroll. With no quiz the key stays the same until one appears.
    val scrollKey = "${lastQuiz?.quizId}${lastQuiz?.quiz}${lastQuiz?.answer}${lastQuiz?.evaluation}"
    // Runs on first composition, then again each time the key changes, cancelling a scroll that is
    // still waiting or animating.
    LaunchedEffect(scrollKey) {
        // 首次直接跳到底部，之后带动画滚动
        listState.scrollToEnd(!firstScroll.value)
        // The flag is cleared only after scrollToEnd returns, so if a key change cancels a run
        // still waiting for items, the next run jumps again instead of animating.
        if (firstScroll.value) {
            firstScroll.value = false
        }
    }
}

@Composable
fun QuizItem(
    index: Int,
    isLast: Boolean,
    quiz: ListItem.RagQuizItem,
    selectMode: QuizSelectState,
    requestState: QuizState,
    canLongPress: Boolean,
    exportCallback: () -> Unit
) {
    Column(Modifier.fillMaxWidth()) {
        // No header above the first entry.
        if (index != 0) {
            QuizHeader(quiz)
        }
        // isLast reaches the evaluation and answer cards only; AnalysisCard does not take it.
        EvaluationCard(index, isLast, quiz, selectMode, requestState, canLongPress, exportCallback)
        AnswerCard(index, isLast, quiz, selectMode, requestState, canLongPress)
        AnalysisCard(index, quiz, selectMode, canLongPress)
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
fun QuizHeader(quiz: ListItem.RagQuizItem) {
    // The timestamp sits between two 1dp lines whose gradients fade toward the outer edges; the
    // 0.3 and 0.7 stops keep the inner 70% of each line solid.
    Row(Modifier.fillMaxWidth()) {
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .align(Alignment.CenterVertically)
                .background(
                    Brush.horizontalGradient(
                        0f to AppColors.dividerFaded,
                        0.3f to AppColors.divider,
                        1f to AppColors.divider
                    )
                )
        )
        // Only a width is set, so this box works as a 12dp gap beside the text.
        Box(Modifier.width(12.dp).background(AppColors.headerBackground))
        Text(
            quiz.vo.createdAt.formatZhCn(),
            Modifier.align(Alignment.CenterVertically),
            color = AppColors.secondaryText,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Box(Modifier.width(12.dp).background(AppColors.headerBackground))
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .align(Alignment.CenterVertically)
                .background(
                    Brush.horizontalGradient(
                        0f to AppColors.divider,
                        0.7f to AppColors.divider,
                        1f to AppColors.dividerFaded
                    )
                )
        )
    }
    // This spacer is emitted into the caller's Column, below the header row, not inside the row.
    Spacer(Modifier.height(24.dp))
}

/**
 * selectedIndex tells which card of a quiz this frame belongs to; together with index and quiz.vo
 * it forms the SelectVO used for selection and for the menu.
 */
@Composable
fun QuizBGCard(
    index: Int,
    quiz: ListItem.RagQuizItem,
    selectedIndex: Int,
    selectMode: QuizSelectState,
    canLongPress: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    // A new SelectVO is built on every composition and looked up with contains, so whether the
    // checkbox shows as selected depends on SelectVO's equality.
    val selections = selectMode.selections
    val showCheckbox = selectMode.selectMode
    val selectVO = SelectVO(index, quiz.vo, selectedIndex)
    val showMenu = remember { mutableStateOf(false) }
    val isUp = remember { mutableStateOf(false) }
    // The menu offset and isUp are written only by the long-press handler and read when
    // QuizLongPressMenu is drawn.
    val menuOffset = remember { mutableStateOf(0) }
    // Refreshed on every placement, so the long-press handler reads the row's latest position.
    val coordinates = remember { mutableStateOf<LayoutCoordinates?>(null) }
    // 48dp in pixels at the current density, used both as the near-top threshold and as the menu
    // shift.
    val offset = 48.dp.toPx()
    val positionedModifier = Modifier
        .fillMaxWidth()
        .onGloballyPositioned { c -> coordinates.value = c }
    // In select mode the whole row, checkbox included, is the tap target for toggling selection.
    val rowModifier = if (showCheckbox) {
        positionedModifier.pointerInput(Unit) {
            // 多选模式下点击切换选中状态
            detectTapGestures(onTap = { RagQuizHolder.viewModel.toggleSelection(selectVO) })
        }
    } else {
        positionedModifier
    }
    Row(rowModifier) {
        if (showCheckbox) {
            Image(
                painter = painterResource(
                    if (selections.contains(selectVO)) AppDrawables.quizSelected() else AppDrawables.quizUnselected()
                ),
                contentDescription = "",
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .offset(x = (-6).dp, y = 0.dp),
                contentScale = ContentScale.FillBounds
            )
            Spacer(Modifier.width(6.dp))
        }
        // The background switches while this card's menu is open.
        var cardModifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .weight(1f)
            .background(if (showMenu.value) AppColors.cardSelectedBackground else AppColors.cardBackground)
            .border(0.66.dp, SolidColor(AppColors.cardBorder), RoundedCornerShape(12.dp))
            .padding(12.dp)
        // Long press is attached only while the menu is closed, so an open menu cannot be reopened
        // or moved until it is dismissed.
        if (canLongPress && !showMenu.value) {
            cardModifier = cardModifier.pointerInput(Unit) {
                detectTapGestures(onLongPress = { position ->
                    // 靠近顶部时菜单向下弹出，否则向上弹出
                    val anchorY = coordinates.value?.let { it.positionInParent().y } ?: 0f
                    if (anchorY + position.y < 2 * offset) {
                        menuOffset.value = position.y.toInt() + offset.toInt() / 2
                        isUp.value = true
                    } else {
                        menuOffset.value = position.y.toInt() - offset.toInt()
                        isUp.value = false
                    }
                    showMenu.value = true
                })
            }
        }
        Column(cardModifier) {
            content()
        }
        // The dismiss lambda closes the menu, which restores the normal background and re-attaches
        // long press.
        QuizLongPressMenu(menuOffset.value, showMenu, selectVO, isUp.value) {
            showMenu.value = false
        }
    }
}

/**
 * When enable is false, background and text drop to 33% alpha and no click handler is attached;
 * when dialog is true, a tap opens a confirmation first.
 */
@Composable
fun NextQuizButton(enable: Boolean, dialog: Boolean = false) {
    var showDialog by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }
    // The same interactionSource is passed to clickable with no indication, so the pressed color
    // is the only touch feedback.
    val isPressed by interactionSource.collectIsPressedAsState()
    val background = if (isPressed) {
        AppColors.buttonPressedBackground
    } else {
        AppColors.buttonBackground
    }
    val buttonBackground = if (enable) background else background.copy(alpha = 0.33f)
    val textColor = if (enable) {
        AppColors.buttonText
    } else {
        AppColors.buttonText.copy(alpha = 0.33f)
    }
    var buttonModifier = Modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .height(40.dp)
        .background(buttonBackground)
        .border(0.67.dp, SolidColor(AppColors.buttonBorder), RoundedCornerShape(8.dp))
    if (enable) {
        buttonModifier = buttonModifier.clickable(interactionSource = interactionSource, indication = null) {
            // 需要确认时先弹窗，否则直接进入下一题
            if (dialog) {
                showDialog = true
            } else {
                RagQuizHolder.viewModel.nextQuiz()
            }
        }
    }
    Box(buttonModifier) {
        Text(
            "下一题",
            Modifier.align(Alignment.Center),
            color = textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
    if (showDialog) {
        // NDialog gets three lambdas: the first and third only close the dialog, while the second
        // closes it and then advances.
        NDialog(
            "继续下一题",
            "当前题未做答，跳过后将不支持补答，确认继续下一题？",
            "下一题",
            "取消",
            {
                showDialog = false
            },
            {
                showDialog = false
                RagQuizHolder.viewModel.nextQuiz()
            },
            {
                showDialog = false
            }
        )
    }
}

@Composable
fun QuizDivider() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(AppColors.divider)
    )
}

/**
 * Disabled icons are drawn at 0.3 alpha and get no click handler.
 */
@Composable
fun CardOperation(drawableResource: DrawableResource, enable: Boolean, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = painterResource(drawableResource),
        contentDescription = "",
        modifier = if (enable) {
            Modifier.clickable(interactionSource = interactionSource, indication = null) {
                onClick()
            }
        } else {
            Modifier.alpha(0.3f)
        },
        contentScale = ContentScale.FillBounds
    )
}

/** 版本介绍信息 */
@Composable
fun VersionDescItem(desc: ListItem.VersionDescItem) {
    Column(Modifier.fillMaxWidth()) {
        Text(
            desc.description,
            Modifier.fillMaxWidth(),
            color = AppColors.secondaryText,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.height(18.dp))
    }
}

/** 返回最后一道题在列表中的位置，没有则返回 -1 */
fun List<ListItem>.findLastQuizIndex(): Int {
    // Scans from the end and returns the first match, so the whole list is walked only when it
    // holds no quiz.
    for (i in lastIndex downTo 0) {
        if (this[i] is ListItem.RagQuizItem) {
            return i
        }
    }
    return -1
}

/** 等列表有内容后滚动到最后一项 */
suspend fun LazyListState.scrollToEnd(animate: Boolean) {
    // The snapshotFlow emits again when layout changes the item count; filter waits for a count
    // above zero and take(1) ends collection after one scroll, so the call returns. For 5 items it
    // scrolls to item 4.
    snapshotFlow { layoutInfo.totalItemsCount }
        .filter { it > 0 }
        .take(1)
        .collect { count ->
            if (animate) {
                animateScrollToItem(count - 1)
            } else {
                scrollToItem(count - 1)
            }
        }
}

/**
 * This is composable because it reads LocalDensity, so it can only be called during composition.
 */
@Composable
fun Dp.toPx(): Float {
    // Keeps the receiver, because inside the with block this refers to the Density.
    val dp = this
    return with(LocalDensity.current) { dp.toPx() }
}

/** 解析卡片：作答后展示本题的解析 */
@Composable
fun AnalysisCard(index: Int, quiz: ListItem.RagQuizItem, selectMode: QuizSelectState, canLongPress: Boolean) {
    // Nothing is drawn until the evaluation has arrived, nor once it is deleted from the page (bit 1
    // of deleteMask, its selection type).
    if (quiz.vo.evaluation.isEmpty() || quiz.vo.isDeleteMaskBit1) return
    Spacer(Modifier.height(6.dp))
    // selectedIndex 1 marks this frame as the analysis card in its SelectVO.
    QuizBGCard(index, quiz, 1, selectMode, canLongPress) {
        Text(
            quiz.vo.evaluation,
            Modifier.fillMaxWidth(),
            color = AppColors.primaryText,
            fontSize = 15.sp,
            lineHeight = 30.sp
        )
    }
}

/** 题目生成时间，如 2025年3月8日 14:05 */
private fun Long.formatZhCn(): String = SimpleDateFormat("yyyy年M月d日 HH:mm", Locale.CHINA).format(Date(this))
