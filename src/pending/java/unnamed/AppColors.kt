/*
 * Compose building blocks for a quiz conversation screen: small controls, a selectable card
 * wrapper with a long-press menu, section headers, per-quiz items and a scrolling list of them.
 * quizList renders each RagItem by its kind and hands every Quiz to quizItem, which stacks the
 * header, question, answer and evaluation pieces. Selection and the long-press menu both key on
 * the same QuizSelectItem, built from the item index, the quiz's quizVo and a type value, and read
 * their checked state from the QuizPageState passed down. User actions go straight to
 * RagQuizHolder.viewModel (selectItem, nextQuiz), so these composables keep only local UI state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draberen.notes.kmp.rag.RagItem
import com.draberen.notes.kmp.rag.RagState
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.filter
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

// 状态色
val accentColor = Color(0xFF5C3C2A)
private val disabledColor = Color(0x5C3C2A70)

/**
 * 卡片操作按钮图标
 */
@Composable
fun cardOperation(
    drawableResource: DrawableResource,
    enabled: Boolean,
    onClick: () -> Unit
) {
    // Holding this in remember keeps the same source across recompositions, so the clickable keeps
    // its interaction history.
    val interactionSource = remember { MutableInteractionSource() }
    Image(
        painter = painterResource(drawableResource),
        contentDescription = "",
        modifier = if (enabled) {
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null // ← 关键：禁用 ripple 效果
            ) {
                onClick()
            }
        } else {
            Modifier.alpha(0.3f)
        },
        contentScale = ContentScale.Fit
    )
}

/**
 * 下一题按钮
 */
@Composable
fun nextQuizButton(enabled: Boolean, needConfirm: Boolean = false) {
    val showDialog = remember { mutableStateOf(false) }
    // The same source is passed to clickable below, which is what makes isPressed reflect real
    // presses. When the button is disabled, the source is never attached, so isPressed stays false
    // and the background stays white.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState().value
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp)) // 圆角 8dp
            .height(40.dp) // 按钮高度 40dp
            // 按钮背景色，按下时变暗
            .background(if (isPressed) Color(0x0D000000) else Color.White)
            .border(
                width = 0.67.dp,
                brush = SolidColor(Color(0x5C3C2A).copy(alpha = 0.12f)),
                shape = RoundedCornerShape(8.dp)
            )
            .then(
                if (enabled) {
                    Modifier.clickable (
                        interactionSource = interactionSource,
                        indication = null // ← 关键：禁用 ripple 效果
                    ) {
                        // With needConfirm, the first tap only opens the dialog below, and
                        // nextQuiz runs later from onOk. Without it, the tap advances immediately.
                        if (needConfirm) {
                            showDialog.value = true
                        } else {
                            // 下一题
                            RagQuizHolder.viewModel.nextQuiz()
                        }
                    }
                } else Modifier
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 按钮文本 下一题
        Text(
            text = "下一题",
            modifier = Modifier.align(Alignment.Center), // 垂直水平居中
            color = if (enabled) accentColor else Color(0x5C3C2A).copy(alpha = 0.33f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    // The dialog is emitted after the Box, as a sibling in the caller's layout rather than inside
    // the button. Every dismiss path, OK included, resets showDialog first, so the dialog never
    // stays open after a choice.
    if (showDialog.value) {
        NDialog(
            title = "继续下一题",
            message = "当前题未做答，跳过后将不支持补答，确认继续下一题？",
            okText = "下一题",
            cancelText = "取消",
            onDismiss = {
                showDialog.value = false
            },
            onOk = {
                showDialog.value = false
                // 下一题
                RagQuizHolder.viewModel.nextQuiz()
            },
            onCancel = {
                showDialog.value = false
            },
        )
    }
}

/**
 * Wraps a card's content in a Row. In multi-select mode, the whole row becomes a tap target for
 * selectItem(key), and a selected or unselected icon is shown. Otherwise, a long press can open
 * QuizLongPressMenu, placed relative to the press point.
 */
@Composable
fun quizBgCard(
    index: Int,
    quiz: RagItem.Quiz,
    type: Int,
    selectMode: QuizPageState,
    canShowMenu: Boolean,
    content: @Composable ColumnScope.() -> Unit
) {
    val isMultiSelect = selectMode.isMultiSelect
    val selecteds = selectMode.selectedItems
    // The selected icon depends on selecteds.contains(key), so a key built here must compare equal
    // to the one stored by selectItem for the same card.
    val key = QuizSelectItem(index, quiz.quizVo, type)
    val showMenu = remember { mutableStateOf(false) }
    val direction = remember { mutableStateOf(false) }
    val menuOffset = remember {
        mutableStateOf(0)
    }
    // Updated on every global layout pass, so a long press reads the row's latest on-screen y
    // position instead of a stale one.
    val rowCoord = remember { mutableStateOf<LayoutCoordinates?>(null) }

    // Converted once per composition with the current density. For example, 48dp at density 2
    // gives 96f.
    val offsetBottomPx = dpToPx(48.dp)

    var rowModifier: Modifier = Modifier.fillMaxWidth()
        .onGloballyPositioned { c -> rowCoord.value = c }
    if (isMultiSelect) {
        rowModifier = rowModifier
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = {
                        // 选中该条目
                        RagQuizHolder.viewModel.selectItem(key)
                    }
                )
            }
    }

    // 每个回答/试题展示为1张卡片，接收1个key
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (isMultiSelect) {
            // Chosen on each recomposition from the state passed in, so the icon flips only when
            // selectMode's selectedItems changes.
            val iconRes = if (selecteds.contains(key)) {
                Res.drawable.iconQuizSelected
            } else {
                Res.drawable.iconQuizUnselected
            }
            // 卡片选中按钮图标
            Image(
                painter = painterResource(iconRes),
                contentDescription = "",
                modifier = Modifier
                    .width(40.dp)
                    .height(40.dp)
                    .offset(x = (-6).dp, y = 0.dp),
                contentScale = ContentScale.Fit
            )
            // Together with the icon's -6dp x offset, this spacing pulls the icon left while
            // keeping a gap before the card.
            Spacer(modifier = Modifier.width(6.dp))
        }

        // 卡片内容
        var contentModifier = Modifier
            .clip(RoundedCornerShape(12.dp))
            .weight(1f)
            // 卡片背景色 card
            .background(if (showMenu.value) Color(0xFFF2F2F2) else Color.White)
            // 卡片边框色 card_stroke_color
            .border(0.66.dp, SolidColor(Color(0x1F5C3C2A)), RoundedCornerShape(12.dp))
            .padding(12.dp) // 所有内容内边距
        // The long-press detector is attached only while the menu is closed, so a second long
        // press cannot reposition an open menu.
        if (canShowMenu && !showMenu.value) {
            contentModifier = contentModifier
                // 长按弹出菜单，根据位置决定菜单向上或向下展开
                .pointerInput(Unit) {
                    detectTapGestures(
                        onLongPress = { offset ->
                            val rowOffset = rowCoord.value?.positionInRoot()?.y ?: 0f
                            val totalOffset = rowOffset + offset.y

                            if (totalOffset < 2 * offsetBottomPx) {
                                // Press points near the top of the root (for example, row y 100
                                // plus press y 50 is 150, under 2×96 = 192) give offset 50 + 48 =
                                // 98 and direction true. Lower presses, such as 550, give 50 − 96
                                // = −46 and direction false.
                                menuOffset.value = offset.y.toInt() + offsetBottomPx.toInt() / 2
                                direction.value = true
                            } else {
                                menuOffset.value = offset.y.toInt() - offsetBottomPx.toInt()
                                direction.value = false
                            }
                            showMenu.value = true
                        }
                    )
                }
        }
        // The background turns light grey (F2F2F2) while the menu is open, so the pressed card
        // stays highlighted until onDismiss closes it.
        Column(
            modifier = contentModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 父类代理
            content()
        }

        // 长按弹出Menu
        QuizLongPressMenu(menuOffset.value, showMenu, key, direction.value) {
            // 关闭menu
            showMenu.value = false
        }
    }
}

/**
 * 分割线
 */
@Composable
fun quizDivider() {
    Box(
        Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(
                Color(0x145C3C2A)
            )
    )
}

/**
 * 题目类型头部
 */
@Composable
fun quizHeader(quiz: RagItem.Quiz) {
    // Both gradient lines take weight 1f, so they split the width left after the label and its two
    // 12dp gaps. Their outer ends fade to the cream colour.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // —— 左侧线段：水平渐变 ——
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .align(Alignment.CenterVertically)
                .background(
                    brush = Brush.horizontalGradient(
                        0.0f to Color(0x14FBF7ED),
                        0.30f to Color(0x145C3C2A),
                        1.0f to Color(0x145C3C2A),
                    )
                )
        )

        // —— 中间文本（paddingH=12） ——
        Box(Modifier
            .width(12.dp)
            .background(Color.Transparent))
        Text(
            text = quizTypeLabel(quiz.quizVo.quizType),
            modifier = Modifier.align(Alignment.CenterVertically),
            color = Color(0x705C3C2A),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
        Box(Modifier
            .width(12.dp)
            .background(Color.Transparent))

        // —— 右侧线段：水平渐变 ——
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .align(Alignment.CenterVertically)
                .background(
                    brush = Brush.horizontalGradient(
                        0.0f to Color(0x145C3C2A),
                        0.70f to Color(0x145C3C2A),
                        1.0f to Color(0x14FBF7ED),
                    )
                )
        )
    }
    // Emitted after the Row into the caller's layout, adding 24dp below the header inside
    // quizItem's Column.
    Spacer(Modifier.height(24.dp))
}


@Composable
fun quizItem(
    index: Int,
    isLast: Boolean,
    quiz: RagItem.Quiz,
    selectMode: QuizPageState,
    requestState: RagState,
    canLongPress: Boolean,
    exportCallback: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // 第一条及已作答的题目不显示头部
        if(index != 0 && !quiz.quizVo.isAnswered()) {
            // Shown only when the item is not the first in the list and its quiz is not yet
            // answered.
            quizHeader(quiz)
        }
        // The question, answer and evaluation cards each receive the same index, isLast and
        // selection state. This lets each card build matching selection keys and apply last-item
        // handling.
        QuizQuestion(
            index, isLast, quiz, selectMode, requestState, canLongPress, exportCallback
        )
        AnswerCard(index, isLast, quiz, selectMode, requestState, canLongPress)
        EvaluationCard(
            index, isLast, quiz, selectMode, requestState, canLongPress, exportCallback
        )
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
fun versionDescItem(desc: RagItem.VersionDesc) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = desc.description,
            modifier = Modifier.fillMaxWidth(),
            color = Color(0x705C3C2A),
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(18.dp))
    }
}

/**
 * Returns -1 when the list holds no Quiz. quizList then never marks any item as last, because no
 * index equals -1.
 */
fun List<RagItem>.lastQuizIndex(): Int {
    // 获取最后一个 Quiz 的索引
    val lastQuizIndex = indexOfLast { it is RagItem.Quiz }
    return lastQuizIndex
}

/**
 * Must be called from composition, because it reads LocalDensity.current.
 */
@Composable
fun dpToPx(dp: Dp): Float {
    return with(LocalDensity.current) { dp.toPx() }
}

/**
 * Scrolls to the list's final item each time the total item count is positive. Because
 * snapshotFlow keeps observing, collect suspends until the calling coroutine is cancelled. The
 * filter keeps an empty list from scrolling to index -1. buffer(1) lets new counts queue while a
 * scroll is still running.
 */
suspend fun LazyListState.scrollToIndex(animate: Boolean) {
    // 创建一个过滤后的 Flow，只有当值大于0时才发射新值
    val filteredFlow = snapshotFlow { layoutInfo.totalItemsCount }.filter { it > 0 }
        .buffer(capacity = 1)

    // newCount − 1 is the last item of any kind. For example, a list ending in a Bottom spacer
    // scrolls to that spacer, not to the last quiz.
    filteredFlow.collect { newCount ->
        // 滚动到最后一项
        if (animate) {
            animateScrollToItem(newCount - 1)
        } else {
            scrollToItem(newCount - 1)
        }
    }
}

/**
 * Declared on ColumnScope so that weight(1f) is available and the LazyColumn takes all remaining
 * height in the parent Column.
 */
@Composable
fun ColumnScope.quizList(
    quizList: List<RagItem>,
    selectMode: QuizPageState,
    requestState: RagState,
    canLongPress: Boolean,
    exportCallback: () -> Unit,
) {

    val quizListState = rememberLazyListState()
    // Lets the first scroll of a newly shown list jump without animation, while later scrolls are
    // animated.
    val firstScroll = remember { mutableStateOf(true) }
    // 获取最后一个 Quiz 的索引
    val lastQuizIndex = quizList.lastQuizIndex()

    LazyColumn(
        state = quizListState,
        modifier = Modifier
            .weight(1f)
            .fillMaxWidth()
    ) {
        // Each RagItem kind maps to one row: quizzes to quizItem, version notes to centred text,
        // and Bottom to a 1dp spacer.
        itemsIndexed(quizList) { index, item ->
            when (item) {
                is RagItem.Quiz -> {
                    quizItem(
                        index, index == lastQuizIndex, item, selectMode, requestState,
                        canLongPress, exportCallback
                    )
                }

                is RagItem.VersionDesc -> versionDescItem(item)
                is RagItem.Bottom -> Spacer(Modifier.height(1.dp))
            }
        }
    }

    // 最后一个题目的内容变化时触发滚动
    val lastQuiz: RagItem.Quiz? = quizList.filterIsInstance<RagItem.Quiz>().lastOrNull()
    // A string key built from the last quiz's id, text, answer count and correct count. Appending
    // a new quiz, editing the text or changing either count changes the key and restarts the
    // scroll effect.
    val contentChanged = lastQuiz?.quizVo?.quizId + lastQuiz?.quizVo?.quizText + lastQuiz?.quizVo?.answerCount + lastQuiz?.quizVo?.correctCount

    // 滚动到列表末尾，首次加载不使用动画
    LaunchedEffect(contentChanged) {
        // Restarting the effect cancels the previous scrollToIndex collection and starts a new one
        // with the current animate flag.
        quizListState.scrollToIndex(!firstScroll.value)
        if (firstScroll.value) {
            firstScroll.value = false
        }
    }
}
