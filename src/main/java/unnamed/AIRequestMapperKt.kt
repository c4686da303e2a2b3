/*
 * Converts an AIComposeParam into the service request DTO and maps integer mode codes back to
 * TextFormat. Content text and style are Base64-encoded, and each format becomes code 1, 2 or 3.
 */
package unnamed

import com.mitara.aiwriter.domain.entity.AIComposeParam
import com.mitara.aiwriter.domain.entity.TextFormat
import com.mitara.aiwriter.service.AIComposeService.AIComposeReqDTO

fun AIComposeParam.toServiceRequest(): AIComposeReqDTO = buildServiceRequest(this)

private fun buildServiceRequest(param: AIComposeParam): AIComposeReqDTO {
    // A null content or detail yields an empty string instead of null, so the request always
    // carries a value; the style field below works the same way.
    val detailBase64 = param.content?.detail?.let { Base64Helper.encode(it) } ?: ""

    val styleBase64 = param.content?.styleJson?.let { Base64Helper.encode(it) } ?: ""

    // Rich maps to 2, Markdown to 3, and anything else, including a null mode, maps to 1.
    val inputMode = when (param.content?.mode) {
        TextFormat.Rich -> 2
        TextFormat.Markdown -> 3
        else -> 1
    }
    val outputMode = when (param.outputMode) {
        TextFormat.Rich -> 2
        TextFormat.Markdown -> 3
        else -> 1
    }

    return AIComposeReqDTO(
        actionId = param.actionId,
        userPrompt = param.userPrompt,
        contentB64 = detailBase64,
        contentStyleB64 = styleBase64,
        inputMode = inputMode,
        outputMode = outputMode,
        retry = param.retry,
    )
}

fun Int.toOutputMode(): TextFormat = modeFromCode(this)

/**
 * This reverses the encoding above: for example, 3 gives Markdown, while 1 or any unknown code
 * gives Plain.
 */
private fun modeFromCode(code: Int): TextFormat = when (code) {
    2 -> TextFormat.Rich
    3 -> TextFormat.Markdown
    else -> TextFormat.Plain
}
