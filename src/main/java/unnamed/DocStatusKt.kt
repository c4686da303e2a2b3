package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.bd.librag.R
import com.bd.librag.databinding.DocInfoItemBinding
import com.mitara.notes.utils.NotesUtil
import java.text.SimpleDateFormat
import java.util.Date

private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")

/** The text and colour of a document's status line. */
private class StatusText(val text: String, val color: Int)

/**
 * Retry needs an index error the server reported; a document still waiting or being indexed has
 * nothing to retry.
 */
fun DocInfo.canRetry(): Boolean {
    return hasError()
}

fun DocInfoItemBinding.bindDocInfo(docInfo: DocInfo) {
    val context = root.context
    name.text = docInfo.docName
    desc.run {
        // If the timestamp fails to format, the bind still finishes and the old time text stays.
        runCatching {
            time.text = dateFormat.format(Date(docInfo.createdAt))
        }
        // Hidden once the document is finished, so finished rows show no status text.
        isVisible = !docInfo.isSuccess()
        docInfo.buildStatusText(context).let { report ->
            text = report.text
            setTextColor(report.color)
        }
    }

    icRetry.isVisible = docInfo.canRetry()
    // Shows the VIP refresh icon when the error maps to the VIP limit, and the error icon
    // otherwise.
    if (docInfo.canRetry()) {
        icRetry.setImageResource(if (docInfo.isVipRequired()) R.drawable.rag_ic_doc_refresh_vip else R.drawable.rag_ic_doc_refresh_err)
    }
    // The bar shows only while indexing, but progress is still set on every bind.
    progressBar.isVisible = docInfo.isPending()
    progressBar.progress = docInfo.indexProgress
}

/** Waiting: accepted by the server, indexing not started yet. */
private fun DocInfo.isWaiting(): Boolean = isPending() && indexProgress <= 0

/**
 * The first matching branch wins, so order matters: waiting beats errors and VIP beats finished.
 */
private fun DocInfo.buildStatusText(context: Context): StatusText {
    val code = indexStatus
    return when {
        isWaiting() ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_waiting),
                color = ContextCompat.getColor(context, if (NotesUtil.isDarkMode()) R.color.rag_upload_waiting_color_dark else R.color.rag_upload_waiting_color)
            )

        isVipRequired() ->
            StatusText(
                text = context.getString(R.string.rag_doc_desc_vip_promote),
                color = ContextCompat.getColor(context, R.color.rag_upload_vip_tip_color)
            )

        // A finished document with no error shows empty text.
        isSuccess() ->
            StatusText(
                text = "",
                color = ContextCompat.getColor(context, R.color.rag_upload_normal_color)
            )

        isPending() ->
            StatusText(
                text = context.getString(
                    R.string.rag_doc_desc_progress,
                    indexProgress
                ),
                color = ContextCompat.getColor(context, R.color.rag_upload_normal_color)
            )

        // Code 900003 gets the network error text.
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
        hasError() ->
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
 * An index error the server reported for the document.
 */
fun DocInfo.hasError() = isServerError()

/**
 * Inclusive at both ends: 3.isInRange(1, 3) is true.
 */
fun Int.isInRange(min: Int, max: Int) = this in min..max

// Error code that is answered with the VIP promotion text
fun Int.isVipLimitCode() = this == 100514

fun DocInfo.isVipRequired(): Boolean = indexStatus.isVipLimitCode()
