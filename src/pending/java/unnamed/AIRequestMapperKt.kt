package unnamed

import com.mitara.aiwriter.service.AIComposeService.ComposeRequest

fun AiComposeParam.toServiceRequest(): ComposeRequest = buildServiceRequest(this)

private fun buildServiceRequest(param: AiComposeParam): ComposeRequest {
    // Missing content or detail sends an empty string rather than a null field.
    val detailBase64 = param.content?.detail?.let { Base64Helper.encode(it) } ?: ""

    val styleBase64 = param.content?.styleJson?.let { Base64Helper.encode(it) } ?: ""

    // Rich maps to 2 and Markdown to 3; anything else, including null content, maps to 1.
    val inputMode = when (param.content?.mode) {
        OutputMode.Rich -> 2
        OutputMode.Markdown -> 3
        else -> 1
    }
    val outputMode = when (param.outputMode) {
        OutputMode.Rich -> 2
        OutputMode.Markdown -> 3
        else -> 1
    }

    return ComposeRequest(
        actionId = param.actionId,
        userPrompt = param.userPrompt,
        noteContentBase64 = detailBase64,
        noteStyleBase64 = styleBase64,
        inputMode = inputMode,
        outputMode = outputMode,
        retry = param.retry,
    )
}

fun Int.toOutputMode(): OutputMode = modeFromCode(this)

/**
 * This reverses the codes above; 1 and any unknown code give Plain.
 */
private fun modeFromCode(code: Int): OutputMode = when (code) {
    2 -> OutputMode.Rich
    3 -> OutputMode.Markdown
    else -> OutputMode.Plain
}
