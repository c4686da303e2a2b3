/*
 * Draws a short-answer quiz input bar: a full-screen transparent overlay whose taps hide the
 * banner, with a text field and a round send button pinned to the bottom. InputBar owns the answer
 * string and passes it to TextInput. TextInput keeps its own TextFieldValue for the cursor,
 * enforces the length limit and reports each accepted edit back through onValueChange. The send
 * button reads the parent's string and passes it to the view model's submitTextAnswer.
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.painterResource
import androidx.compose.ui.platform.LocalContext

@Composable
fun InputBar(
    text: String
) {
    /*输入内容*/
    val inputText = remember { mutableStateOf(text) }
    // Indication is null, so tapping the overlay shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        Modifier
            .fillMaxSize()
            .background(AppColors.transparent)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Taps on the overlay that no child consumes end up here and hide the banner
                // through the shared view model.
                onClearClick()
            }
    ) {
        // navigationBarsPadding and imePadding keep the row above the system bar and the on-screen
        // keyboard.
        Row(
            Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .background(AppColors.white)
                .padding(9.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The field writes each accepted edit back into inputText, so the counter, the
            // placeholder and the send button all read the same string.
            TextInput(
                modifier = Modifier.weight(1f).height(113.dp),
                inputText = inputText.getInputText(),
                maxLength = 3000,
                "请输入答案",
                onValueChange = { s: String ->
                    inputText.updateInputText(s)
                }
            )
            Spacer(Modifier.width(9.dp))
            Box(
                Modifier
                    .align(Alignment.Bottom)
                    .clip(CircleShape)
                    .height(36.dp)
                    .width(36.dp)
                    .background(AppColors.accent)
                    .clickable {
                        // Sends whatever text is held at tap time, including an empty string, and
                        // leaves the field's content as it is.
                        inputText.onSendClick()
                    }
            ) {
                Image(
                    painter = painterResource(AppDrawables.quizSaOk()),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .width(20.dp)
                        .height(20.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }


}
private fun MutableState<String>.updateInputText(s: String) {
    this.setInputText(s)
}

private fun MutableState<String>.getInputText(): String {
    return this.value
}

private fun MutableState<String>.setInputText(s: String) {
    this.value = s
}

private fun MutableState<String>.onSendClick() {
    val content = this.getInputText()
    RagQuizHolder.viewModel.submitTextAnswer(content)
}

private fun onClearClick() {
    RagQuizHolder.viewModel.hideBanner()
}

@Composable
fun TextInput(
    modifier: Modifier,
    inputText: String,
    maxLength: Int = 3000,
    placeholder: String? = "",
    onValueChange: (String) -> Unit
) {
    val focusRequester = remember { FocusRequester() }
    val context = LocalContext.current
    // The cursor starts at the end of the seed text, so "abc" gives TextRange(3). This is
    // remembered without a key, so a later inputText only drives the counter and the placeholder,
    // not the field itself.
    val textValue = remember { mutableStateOf(TextFieldValue(inputText, TextRange(inputText.length))) }
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(AppColors.white)
            .border(0.67.dp, AppColors.dialogBorder, RoundedCornerShape(10.dp ))
            .padding(12.dp)
    ){
        val textFieldValue = textValue.getTextFieldValue()
        BasicTextField(
            value = textFieldValue,
            onValueChange = { newText ->
                if (newText.text.length <= maxLength) {
                    textValue.setTextFieldValue(newText)
                    // The parent is told only after the local value is stored, so both states hold
                    // the same text.
                    onValueChange(newText.text)
                } else {
                    ToastUtils.showToast(context, "字数超限")
                }
            },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .background(AppColors.transparent)
                .focusRequester(focusRequester)
                .padding(0.dp),
            textStyle = TextStyle(color = AppColors.primaryText, fontSize = 15.sp, fontWeight = FontWeight.Medium), // 输入文本样式
            decorationBox = { innerTextField ->
                if (inputText.isEmpty()) {
                    // 显示提示文本
                    Text(
                        text = placeholder ?: "",
                        style = TextStyle(color = AppColors.hintText, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                    )
                }
                // 绘制实际输入内容
                innerTextField()
            }
        )
        Spacer(Modifier.height(12.dp))
        // The counter is also built from the parent's string, for example "12 / 3000" followed by
        // the unit text.
        Text(
            text = "${inputText.length} / $maxLength 字",
            modifier = Modifier.align(Alignment.End).background(AppColors.transparent),
            style = TextStyle(color = AppColors.secondaryText, fontSize = 10.sp, fontWeight = FontWeight.Normal)
        )
    }


    // The Unit key makes this run once, on entering composition. It runs after the field has
    // attached focusRequester, so the keyboard opens right away.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

}
private fun MutableState<TextFieldValue>.getTextFieldValue(): TextFieldValue {
    return this.value
}

private fun MutableState<TextFieldValue>.setTextFieldValue(value : TextFieldValue) {
    this.value = value
}
