/*
 * Builds a reward dialog in Compose. CustomDialog shows a Dialog only while showDialog is true,
 * stacking RewardCard above a separate close image button. RewardCard maps dialogType to a fixed
 * title, description and button label. It then draws a gradient title through GradientTextEffect,
 * a background image carrying either a fixed headline or AnimatedRewardDays, an action button and
 * a bottom link. Button artwork and colours switch on isRenewal, and each pressable image swaps
 * its drawable from its own MutableInteractionSource because ripples are turned off. Clicks leave
 * only through onConfirm, onMembershipClick and onDismissRequest.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import kotlin.random.Random

// 关闭对话框时触发的回调，调用 onDismissRequest 关闭对话框
private fun invokeDismissRequest(onDismissRequest: () -> Unit) = onDismissRequest()

/**
 * 封装的动态奖励天数组件，支持两种显示模式：数字动画滚动或直接显示。
 */
@Composable
private fun AnimatedRewardDays(rewardDays: Int, isAnimated: Boolean = true) {
    // 定义一个动态变量，用于实现数字滚动动画
    val animatedDays = remember(rewardDays, isAnimated) { 
        // Keyed on both inputs, so a new rewardDays or mode gives a fresh Animatable. In the
        // non-animated mode it starts at the final value, so the first frame already shows it.
        Animatable(if (isAnimated) 0f else rewardDays.toFloat())
    }

    // 触发动画，实现数字从随机值逐渐滚动到实际值
    LaunchedEffect(rewardDays, isAnimated) {
        // Restarts whenever rewardDays or isAnimated changes, which cancels any roll still running
        // for the previous keys.
        if (!isAnimated) {
            // 不需要动画时直接设置为最终值
            animatedDays.snapTo(rewardDays.toFloat())
        } else {
            // 随机滚动动画逻辑
            val tempRewardDays = rewardDays + 100
            // 66 snaps at 15 ms each take roughly one second plus frame time before the final 500
            // ms ease. For example, rewardDays 30 shows random values in 0..129 during this phase.
            repeat(66) { // 控制动画次数和速度
                // The upper bound is exclusive, so values reach at most rewardDays + 99. A
                // rewardDays of -100 or less makes the range empty, and nextInt then throws.
                val randomInt = Random.nextInt(0, tempRewardDays)
                // snapTo jumps without interpolation, so each tick shows a whole random number
                // rather than a tween between two of them.
                animatedDays.snapTo(randomInt.toFloat())
                delay(15L)
            }
            // 最终停在目标值
            animatedDays.animateTo(
                targetValue = rewardDays.toFloat(),
                animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
            )
        }
    }
    // 定义文本样式
    val textStyle = remember {
        // Remembered without keys because the style is constant. The same style renders the Text
        // and measures the final string in the policy below, so both sizes agree.
        TextStyle(
            color = Color(0xFFAA5D0E), // 设置文字颜色
            fontSize = 28.sp,          // 设置字体大小
            fontWeight = FontWeight.Bold // 设置字体加粗
        )
    }
    // 获取文本测量工具，用于精确布局和尺寸计算
    val measurer = rememberTextMeasurer()
    // 定义要显示的文本内容
    val text = "$rewardDays 天会员"
    // Rebuilt only when the final text changes, not on every animation frame, because text comes
    // from rewardDays rather than from the animated value.
    val measurePolicy = remember(measurer, text) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // 测量文本宽度
                val pl = measurables.first().measure(constraints)
                // Width of the text currently displayed, which is the rolling value, used to
                // right-align it inside a box sized for the final text.
                val padding = pl.width        // 使用文本宽度作为补偿
                // 测量无约束下的尺寸
                val textLayoutResult = measurer.measure(text, textStyle)
                // 返回带偏移的布局结果
                return layout(textLayoutResult.size.width, textLayoutResult.size.height) {
                    // The layout size always comes from the final string, so the surrounding box
                    // does not resize while digits roll. The child is placed at finalWidth -
                    // currentWidth: a 120 px final and a 100 px current give x = 20, aligning
                    // their right edges. A random value with more digits than the final one gives
                    // a negative x.
                    pl.placeRelative(
                        x = textLayoutResult.size.width - padding,
                        y = 0
                    )
                }
            }
        }
    }
    // 使用 Layout 自定义绘制逻辑
    Layout(
        content = {
            Text(
                text = "${animatedDays.value.toInt()} 天会员", // 显示动画值
                style = textStyle
            )
        },
        measurePolicy = measurePolicy
    )
}

/**
 * Renders nothing while showDialog is false. Otherwise it shows a Dialog holding the reward card
 * and a close button, and it reports every user action through the three callbacks. Hiding the
 * dialog depends on the caller setting showDialog to false.
 */
@Composable
@Preview
fun CustomDialog(
    showDialog: Boolean,
    dialogType: DialogType,
    isRenewal: Boolean,
    animatedDaysNumber: Boolean,
    rewardDays: Int,
    content: String,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
    onMembershipClick: () -> Unit
) {
    if (showDialog) {
        // Back press or a tap outside goes through the same dismiss helper as the close button, so
        // both paths reach onDismissRequest.
        Dialog(
            onDismissRequest = {
                invokeDismissRequest(onDismissRequest)
            }
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // First in the Column, so the close button always sits below the card.
                RewardCard(
                    dialogType = dialogType,
                    isRenewal = isRenewal,
                    animatedDaysNumber = animatedDaysNumber,
                    rewardDays = rewardDays,
                    content = content,
                    onConfirm = onConfirm,
                    onMembershipClick = onMembershipClick
                )
                // 关闭按钮
                val closeInteractionSource = remember { MutableInteractionSource() }
                // Pressed state picks the close icon's drawable. Because indication is null below,
                // this swap is the only press feedback.
                val closePressed by closeInteractionSource.collectIsPressedAsState()
                val buttonCloseBitmap = if (closePressed) {
                    Res.drawable.closeFocus
                } else {
                    Res.drawable.closeNormal
                }
                // A full-width box centres the icon 25 dp under the card.
                Box(
                    modifier = Modifier.fillMaxWidth().padding(top = 25.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(buttonCloseBitmap),
                        contentDescription = null,
                        modifier = Modifier
                            .clickable(interactionSource = closeInteractionSource, indication = null) {
                                invokeDismissRequest(onDismissRequest)
                            },
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * Draws centred text with a fixed red-to-orange linear gradient and a faint red shadow offset 2 px
 * downward.
 */
@Composable
fun GradientTextEffect(
    txt: String
) {
    // Gradient coordinates are pixels from the text's top-left. Beyond the end point at (50, 150)
    // the default clamp tile mode fills with the end colour, so wide titles are mostly the end
    // colour.
    val gradientBrush = Brush.linearGradient(
        colors = listOf(
            Color(0xFFF22950),  // 渐变起始颜色
            Color(0xFFFE7955)   // 渐变结束颜色
        ),
        start = Offset(0f, 0f),       // 渐变起点（左上角）
        end = Offset(50f, 150f)       // 渐变终点（向右下方倾斜）
    )
    // 渐变文字效果
    Text(
        text = txt,
        style = TextStyle(
            brush = gradientBrush,                 // 渐变填充
            fontSize = 30.sp,                      // 字体大小
            fontWeight = FontWeight.W900,          // 字体加粗
            fontStyle = FontStyle.Normal,          // 字体正常样式
            shadow = Shadow(
                color = Color(0xFFE80C30).copy(alpha = 0.2f),
                offset = Offset(0f, 2f),
                blurRadius = 12f
            ),
            textAlign = TextAlign.Center
        )
    )
}

/**
 * Maps dialogType to fixed copy, then lays out title, image with day count, description, action
 * button and bottom link inside a rounded card. The buttons only forward to onConfirm and
 * onMembershipClick.
 */
@Composable
private fun RewardCard(
    dialogType: DialogType, // 类型：NEW_USER_REWARD、OPEN_MEMBERSHIP、UNOPENED_MEMBER_REWARD、MEMBER_REWARD
    isRenewal: Boolean, // 会员状态：true（续费）、false（开通）
    animatedDaysNumber: Boolean, // 天数动画开关
    rewardDays: Int, // 奖励天数
    content: String, // 文字内容
    onConfirm: () -> Unit, // 按钮回调
    onMembershipClick: () -> Unit // 底部文字导航回调
) {

    val buttonText: String
    val title: String
    var description: String = content

    // Each branch assigns both vals, so Kotlin's definite-assignment check requires this when to
    // cover every DialogType.
    when (dialogType) {
        // Shares its description text with UNOPENED_MEMBER_REWARD. Only the title and button label
        // differ between the two.
        DialogType.NEW_USER_REWARD -> {
            buttonText = "去领取"
            title = "新用户奖励"
            description = "奖励已发放，非会员用户领取奖励需支付 1 元服务费。在奖励领取成功且有效期内您可享受全部会员权益。"
        }

        DialogType.OPEN_MEMBERSHIP -> {
            buttonText = "去邀请"
            title = "开通会员"
            description = "现在开通会员，好友双方均可获得随机天数的便签会员奖励，且会员状态下领取奖励时会免 1 元服务费。"
        }

        DialogType.UNOPENED_MEMBER_REWARD -> {
            buttonText = "支付并领取"
            title = "恭喜获得"
            description =
                "奖励已发放，非会员用户领取奖励需支付 1 元服务费。在奖励领取成功且有效期内您可享受全部会员权益。"
        }

        DialogType.MEMBER_REWARD -> {
            buttonText = "开心收下"
            title = "领取成功"
            description =
                "奖励已到账，可在【个人中心】会员截止日期处查看，在此期间您可享受全部会员权益。"
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(18.dp),
        backgroundColor = Color(0xFFFBF2E7)
    ) {

        // The 18 dp bottom padding keeps the link row off the card's rounded edge.
        Column(
            modifier = Modifier.fillMaxWidth().padding(bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().wrapContentHeight().padding(top = 24.dp, bottom = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // 标题
                GradientTextEffect(title)
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 图片
                Box(
                    modifier = Modifier.fillMaxWidth().height(162.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // FillWidth scales the image to the card width inside the 162 dp box. The day
                    // text drawn next sits on top because Box stacks later children above earlier
                    // ones.
                    Image(
                        painter = painterResource(Res.drawable.cardBg),
                        contentDescription = null,
                        contentScale = ContentScale.FillWidth
                    )
                    // OPEN_MEMBERSHIP shows a fixed headline instead of a day count, so rewardDays
                    // and animatedDaysNumber have no visible effect for that type.
                    if (dialogType == DialogType.OPEN_MEMBERSHIP) {
                        Text(
                            text = "最高 180 天会员",
                            color = Color(0xFFAA5D0E),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        // 动画天数（或者直接显示天数，由 animatedDaysNumber 控制）
                        AnimatedRewardDays(rewardDays, animatedDaysNumber)
                    }
                }
                // 文字描述
                Text(
                    text = description,
                    modifier = Modifier.padding(horizontal = 30.dp).offset(y = (-8).dp),
                    color = Color(0x6A3111).copy(alpha = 0.8f),
                    fontSize = 14.sp
                )
            }

            // 按钮
            val interactionSource = remember { MutableInteractionSource() }
            // Press state selects between the normal and the pressed artwork below. The clickable
            // has no ripple, so the artwork swap is the only feedback.
            val isPressed by interactionSource.collectIsPressedAsState()
            val buttonStatusBitmap: DrawableResource
            val textColor: Color
            // When isRenewal is false, the button uses the account-style artwork with a white
            // label. When it is true, it uses the yellow artwork with a brown label that matches
            // the day-count colour.
            if (!isRenewal) {
                buttonStatusBitmap = if (isPressed) Res.drawable.buttonBgFocusAccount else Res.drawable.buttonBgAccount
                textColor = Color.White
            } else {
                buttonStatusBitmap = if (isPressed) Res.drawable.buttonBgYellowPressed else Res.drawable.buttonBgYellow
                textColor = Color(0xFFAA5D0E)
            }
            // The Box sizes to the image and overlays the label centred on it, so the whole image
            // area is the touch target.
            Box(
                modifier = Modifier
                    .clickable(interactionSource = interactionSource, indication = null, onClick = onConfirm),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(buttonStatusBitmap),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
                Text(
                    text = buttonText,
                    color = textColor, // 设置文字颜色
                    fontSize = 18.sp,  // 设置字体大小
                    fontWeight = FontWeight.Bold // 设置字体加粗
                )
            }
            // 底部文字
            val navigationInteractionSource = remember { MutableInteractionSource() }
            // The label and the arrow form one click target for onMembershipClick, spaced 4 dp
            // apart and centred vertically.
            Row(
                modifier = Modifier
                    .clickable(
                        interactionSource = navigationInteractionSource,
                        indication = null,
                        onClick = onMembershipClick
                    ),
                horizontalArrangement = Arrangement.spacedBy(4.dp, alignment = Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label depends only on isRenewal, not on dialogType.
                Text(
                    text = if(isRenewal) "续费会员" else "开通会员",
                    color = Color(0xFFAA5D0E), // 设置文字颜色
                    fontSize = 14.sp,  // 设置字体大小
                    fontWeight = FontWeight.Bold // 设置字体加粗
                )
                Image(
                    painter = painterResource(Res.drawable.iconArrow),
                    contentDescription = null,
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
