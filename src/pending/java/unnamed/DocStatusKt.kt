package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bd.librag.R
import com.mitara.notes.utils.NotesUtil
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

/**
 * Retry needs an upload result and an error. A missing file, code 20010, a file too large or a
 * reached limit blocks it. A null error passes the 20010 check.
 */
fun DocInfo.canRetry(): Boolean {
    return uploadResult != null && hasError() && error !is FileNotFoundException
            && error.let { it == null || !hasErrorCode20010(it) } && !isTooLarge() && !errorInfo.isLimitReached()
}

fun DocInfoItemBinding.bindDocInfo(docInfo: DocInfo) {
    val context = root.context
    desc.run {
        // If the timestamp fails to format, the bind still finishes and the old time text stays.
        runCatching {
            timeView.text = DateFormatter.format(context, Date(docInfo.errorInfo.timestamp))
        }
        // Hidden once the document is finished, so finished rows show no status text.
        isVisible = !docInfo.errorInfo.isFinished
        docInfo.buildStatusText(context).let { report ->
            text = report.text
            setTextColor(report.color)
        }
    }

    icRetry.isVisible = docInfo.isRetryVisible()
    // Shows the VIP refresh icon when the error maps to the VIP limit, and the error icon
    // otherwise.
    if (docInfo.isRetryVisible()) {
        icRetry.setImageResource(if (docInfo.isVipRequired()) R.drawable.rag_ic_doc_refresh_vip else R.drawable.rag_ic_doc_refresh_err)
    }
    // The bar shows only while uploading, but progress is still set on every bind.
    progressBar.isVisible = docInfo.isUploading
    progressBar.progress = docInfo.errorInfo.progress
}

/**
 * The first matching branch wins, so order matters: waiting beats errors, a thrown error beats
 * errorInfo codes, and VIP beats finished.
 */
private fun DocInfo.buildStatusText(context: Context): StatusText {
    val code = errorInfo.code
    val info = error
    return when {
        isWaiting() ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_waiting),
                color = ContextCompat.getColor(context, if (NotesUtil.isDarkMode()) R.color.rag_upload_waiting_color_dark else R.color.rag_upload_waiting_color)
            )

        // Any exception that is neither FileNotFoundException nor ApiErrorException gets the
        // network error text.
        info != null ->
            when (info) {
                is FileNotFoundException ->
                    StatusText(
                        text = context.getString(R.string.rag_doc_desc_fnf_err),
                        color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
                    )

                is ApiErrorException ->
                    when {
                        isVipRequired() ->
                            StatusText(
                                text = context.getString(R.string.rag_doc_desc_vip_promote),
                                color = ContextCompat.getColor(context, R.color.rag_upload_vip_tip_color)
                            )

                        isTooLarge() ->
                            StatusText(
                                text = context.getString(R.string.rag_doc_desc_file_too_large),
                                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
                            )

                        // Checked only after the VIP and size checks, so those texts take
                        // priority.
                        hasErrorCode20010(info) ->
                            StatusText(
                                text = context.getString(R.string.rag_doc_desc_sensitive_content),
                                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
                            )

                        else ->
                            StatusText(
                                text = context.getString(
                                    R.string.rag_doc_desc_unknown_err,
                                    info.code
                                ),
                                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
                            )
                    }

                else ->
                    StatusText(
                        text = context.getString(R.string.rag_doc_desc_network_err),
                        color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
                    )
            }

        isVipRequired() ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_vip_promote),
                color = ContextCompat.getColor(context, R.color.rag_upload_vip_tip_color)
            )

        // A finished document with no error shows empty text.
        errorInfo.isFinished ->
            StatusText(
                text = "",
                color = ContextCompat.getColor(context, R.color.rag_upload_normal_color)
            )

        isTooLarge() ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_file_too_large),
                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
            )

        errorInfo.isLimitReached() ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_char_limit),
                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
            )

        errorInfo.isUploading() ->
            StatusText(
                text = context.getString(
                    R.string.rag_doc_desc_progress,
                    errorInfo.progress
                ),
                color = ContextCompat.getColor(context, R.color.rag_upload_normal_color)
            )

        // Code 900003 gets the same text as a non-API exception.
        code == 900003 ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_network_err),
                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
            )

        code == 100511 || code == 100520 ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_too_much_knb_docs),
                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
            )

        code == 100512 ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_too_much_knb_tokens),
                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
            )

        code == 100513 ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_too_much_user_tokens),
                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
            )

        // Index errors show their code in the text; any other code falls through to the
        // unknown-error text.
        errorInfo.isIndexError() ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_index_err, code),
                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
            )

        else ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_unknown_err, code),
                color = ContextCompat.getColor(context, R.color.rag_upload_file_error_color)
            )
    }
}


/**
 * A document can count as having an error with a null error, through an index error alone.
 */
fun DocInfo.hasError() = error != null || errorInfo.isIndexError()

/**
 * Inclusive at both ends: 3.isInRange(1, 3) is true.
 */
fun Int.isInRange(min: Int, max: Int) = this in min..max

fun DocErrorInfo.hasVipLimitCode() = code.isVipLimitCode()

// Error code that is answered with the VIP promotion text
fun Int.isVipLimitCode() = this == 100514

/**
 * Always false, so VIP state comes only from errorInfo code 100514.
 */
fun ApiErrorException.requiresVip(): Boolean = false

fun DocInfo.isVipRequired(): Boolean {
    // The exception is consulted only for failed documents. The errorInfo code is checked in both
    // cases.
    return if (isFailed) {
        (error as? ApiErrorException)?.requiresVip() == true || errorInfo.hasVipLimitCode()
    } else {
        errorInfo.hasVipLimitCode()
    }
}
