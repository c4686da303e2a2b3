/*
 * Shows a modal reward dialog built with Compose: a rounded card with a close icon beneath it. The
 * card's title, subtitle, button label and central figure depend on the RewardDialogType.
 * CustomDialog composes nothing unless visible is true; when it is, it hosts RewardCard inside a
 * Dialog and sends both outside dismissal and the close icon to onDismissRequest. RewardCard picks
 * its texts from the type and its colours from the member flag, sends the main button to onConfirm
 * and the membership row to onMembershipClick, and hands the day count to AnimatedRewardDays.
 * AnimatedRewardDays rolls random numbers before settling on the final value, while its custom
 * layout reserves the size of the final text so the figure keeps a steady width.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import kotlin.random.Random
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * When visible turns false the Dialog leaves composition and everything remembered inside it is
 * dropped, so showing it again rebuilds the state and replays the day-count animation.
 */
@Composable
@Preview
fun CustomDialog(
    visible: Boolean,
    dialogType: RewardDialogType,
    isMember: Boolean,
    isAnimated: Boolean,
    rewardDays: Int,
    content: String,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
    onMembershipClick: () -> Unit
) {

    if (visible) {
        // The wrapper is remembered per onDismissRequest instance, so Dialog receives the same
        // lambda object across recompositions until the caller passes a different callback.
        val onDismissRequestDistance = remember(onDismissRequest) {
            {
                onDismissRequest()
            }
        }

        Dialog(
            onDismissRequest = onDismissRequestDistance
        )
        {
            Column {
                RewardCard(dialogType, isMember, isAnimated, rewardDays, content, onConfirm, onMembershipClick)

                // The close icon keeps its own press state through this source. Ripple is turned
                // off with indication = null, so swapping between the focus and normal drawables
                // is the only pressed feedback.
                val interactionSource = remember { MutableInteractionSource() }
                val isPressed by interactionSource.collectIsPressedAsState()
                val closeIcon = if (isPressed) Res.drawable.close_focus else Res.drawable.close_normal

                // 关闭按钮
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 25.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // With no size modifier the Image takes the painter's intrinsic size, so the
                    // close icon is drawn at its native size.
                    Image(
                        painter = painterResource(closeIcon),
                        contentDescription = null,
                        modifier = Modifier.clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onClick = { onDismissRequest() }
                        ),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
    }
}

/**
 * Each RewardDialogType branch below fixes the title, subtitle and button text. isMember does not
 * affect these texts; it only changes the button colours and the wording of the membership row.
 */
@Composable
private fun RewardCard(
    dialogType: RewardDialogType,
    isMember: Boolean,
    isAnimated: Boolean,
    rewardDays: Int,
    content: String,
    onConfirm: () -> Unit,
    onMembershipClick: () -> Unit
) {
    var buttonText = ""
    var title = ""
    var subtitle = content

    when (dialogType) {
        RewardDialogType.NEW_USER_REWARD -> {
            title =  "新用户奖励"
            subtitle =  "奖励已发放，非会员用户领取奖励需支付 1 元服务费。在奖励领取成功且有效期内您可享受全部会员权益。"

            buttonText = "去领取"
        }
        RewardDialogType.OPEN_MEMBERSHIP -> {
            title = "开通会员"
            subtitle = "现在开通会员，好友双方均可获得随机天数的便签会员奖励，且会员状态下领取奖励时会免 1 元服务费。"

            buttonText = "去邀请"
        }
        RewardDialogType.UNOPENED_MEMBER_REWARD -> {
            title = "恭喜获得"
            subtitle = "奖励已发放，非会员用户领取奖励需支付 1 元服务费。在奖励领取成功且有效期内您可享受全部会员权益。"

            buttonText = "支付并领取"
        }
        RewardDialogType.MEMBER_REWARD -> {
            title = "领取成功"
            subtitle = "奖励已到账，可在【个人中心】会员截止日期处查看，在此期间您可享受全部会员权益。"

            buttonText = "开心收下"
        }
    }

    Card(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        shape = RoundedCornerShape(18.dp),
        backgroundColor = Color(0xFFFBF2E7)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(top = 24.dp, bottom = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                // The title goes through GradientTextEffect, so its gradient, shadow and size are
                // set there and not by this card.
                GradientTextEffect(title)
            }

            // 天数部分居中
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Box stacks its children in order, so the centred figure draws over the cropped
                // background image inside this fixed 162dp band.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(162.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Image(
                        painter = painterResource(Res.drawable.card_bg),
                        contentDescription = null,
                        contentScale = ContentScale.Crop
                    )
                    // OPEN_MEMBERSHIP is the only type that shows a fixed headline here; every
                    // other type shows the rolling day count.
                    if (dialogType == RewardDialogType.OPEN_MEMBERSHIP) {
                        Text(
                            text = "最高 180 天会员",
                            color = Color(0xFFAA5D0E),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Bold
                        )
                    } else {
                        AnimatedRewardDays(rewardDays, isAnimated)
                    }
                }

                // The offset moves the subtitle 8dp up visually but does not change the space it
                // takes in the Column, so the button below keeps its position.
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .padding(horizontal = 30.dp)
                        .offset(y = (-8).dp),
                    color = Color(0x6A3111).copy(alpha = 0.8f),
                    fontSize = 14.sp
                )
            }

            val interactionSource = remember { MutableInteractionSource() }
            val isPressed by interactionSource.collectIsPressedAsState()
            // Text colour and background go in pairs. A non-member gets white text on the account
            // drawable, and a member gets brown text on the yellow one. For example, with isMember
            // = true while pressed, the result is button_bg_yellow_pressed with 0xFFAA5D0E text.
            val buttonTextColor = if (!isMember) Color.White else Color(0xFFAA5D0E)
            var buttonBackground = if (isPressed) Res.drawable.button_bg_focus_account else Res.drawable.button_bg_account
            // The non-member drawable is chosen first and this branch overwrites it, so isMember
            // decides the drawable family and isPressed only picks the variant within it.
            if (isMember) {
                buttonBackground = if (isPressed) Res.drawable.button_bg_yellow_pressed else Res.drawable.button_bg_yellow
            }

            // The text is centred over the background image. There is no size modifier, so the
            // button's size comes from its children.
            Box(
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onConfirm
                ),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(buttonBackground),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
                Text(
                    text = buttonText,
                    color = buttonTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }

            // This row has its own interaction source and no indication, so clicking it gives no
            // visual press feedback.
            val membershipInteractionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier.clickable(
                    interactionSource = membershipInteractionSource,
                    indication = null,
                    onClick = onMembershipClick
                ),
                horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = if (isMember) {
                        "续费会员"
                    } else {
                        "开通会员"
                    },
                    color = Color(0xFFAA5D0E),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold
                )
                Image(
                    painter = painterResource(Res.drawable.icon_arrow),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            }
        }
    }
}

/**
 * The Animatable is keyed on both parameters. A new rewardDays or flag creates a fresh one, which
 * starts at 0 when animated and at the target otherwise.
 */
@Composable
private fun AnimatedRewardDays(rewardDays: Int, isAnimated: Boolean = true) {
    val currentDays = remember(rewardDays, isAnimated) {
        Animatable(if (isAnimated) 0f else rewardDays.toFloat())
    }
    // The effect restarts under the same keys, so changing either value cancels any roll in
    // progress and starts again.
    LaunchedEffect(rewardDays, isAnimated) {
        if (isAnimated) {
            // 66 snaps spaced 15 ms apart take about 990 ms plus frame time, and the 500 ms tween
            // follows. For rewardDays = 30, Random.nextInt(0, 130) gives values from 0 to 129.
            // rewardDays + 100 must be positive, because otherwise the range is empty and nextInt
            // throws.
            repeat(66) { // 先随机滚动数字，模拟加载中
                currentDays.snapTo(Random.nextInt(0, rewardDays + 100).toFloat())
                delay(15)
            }

            // The tween starts from whichever random value was snapped last, so the count may run
            // up or down into the target.
            currentDays.animateTo(
                targetValue = rewardDays.toFloat(),
                animationSpec = tween(500, easing = FastOutLinearInEasing)
            )
        } else {
            // The Animatable was already created at the target on this path, so this snap only
            // keeps it at rewardDays.
            currentDays.snapTo(rewardDays.toFloat())
        }
    }

    // The text style is remembered without keys and shared by the Text and the measurer, so the
    // reserved size is measured in exactly the style that is drawn.
    val textStyle = remember {
        TextStyle(
            color = Color(0xFFAA5D0E),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold
        )
    }
    val textMeasurer = rememberTextMeasurer()
    // finalText uses the target value, not the animated one, so the reserved size stays fixed
    // while the numbers roll.
    val finalText = "$rewardDays 天会员"

    // The content reads currentDays.value, so each snap and animation frame recomposes the Text
    // with the value truncated by toInt().
    Layout(
        content = {
            Text(
                text = "${currentDays.value.toInt()} 天会员",
                style = textStyle
            )
        },
        measurePolicy = remember(textMeasurer, finalText) {
            // The policy is rebuilt only when textMeasurer or finalText changes, so the rolling
            // frames reuse one instance.
            object : MeasurePolicy {
                override fun MeasureScope.measure(
                    measurables: List<Measurable>,
                    constraints: Constraints
                ): MeasureResult {
                    // The content has exactly one Text, so first() measures it with the incoming
                    // constraints.
                    val yearMonthPlaceable = measurables.first().measure(constraints)
                    val yearMonthWidth = yearMonthPlaceable.width
                    // 按最终天数的文字尺寸占位，滚动中的文字靠右放置，避免宽度跳动
                    val finalSize = textMeasurer.measure(finalText, style = textStyle).size
                    // The layout takes its size from the final text, not from the rolling text.
                    // For "5 天会员" against a final "30 天会员", x = width - rollingWidth is positive
                    // and the number sits right-aligned. For "129 天会员", x is negative and the text
                    // extends past the left edge.
                    val width = finalSize.width
                    val height = finalSize.height

                    return layout(width, height) {
                        // placeRelative mirrors the x position in right-to-left layouts, so the
                        // right alignment flips along with the layout direction.
                        yearMonthPlaceable.placeRelative(width - yearMonthWidth, 0)
                    }
                }
            }
        },
    )
}

// 渐变文字效果的组合函数
@Composable
fun GradientTextEffect(txt: String) {
    val tip = txt
    val colors = listOf(
        Color(0xFFF22950),
        Color(0xFFFE7955)
    )
    // The gradient runs in pixel coordinates from (0,0) to (50,150), whatever the size of the
    // text. Past the end point, the default clamp tile mode keeps painting the second colour.
    val gradientBrush = Brush.linearGradient(
        colors = colors,
        start = Offset(0f, 0f),
        end = Offset(50f, 150f)
    )
    // The title is centred, and its shadow sits 2px below the glyphs with a 12px blur.
    Text(
        text = tip,
        style = TextStyle(
            brush = gradientBrush,
            fontSize = 30.sp,
            fontWeight = FontWeight.ExtraBold,
            fontStyle = FontStyle.Normal,
            textAlign = TextAlign.Center,
            shadow = Shadow(
                color = Color(0xFFE80C30).copy(alpha = 0.2f), // 阴影颜色和透明度
                offset = Offset(0f, 2f), // 阴影偏移量，x为水平偏移，y为垂直偏移
                blurRadius = 12f // 阴影模糊程度
            )
        )
    )
}
