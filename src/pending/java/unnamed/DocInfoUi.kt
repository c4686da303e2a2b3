/*
 * Turns a DocInfo into what a document row shows: describeStatus picks the status text and color,
 * the retry and VIP checks decide whether the retry icon appears and which image it uses, and
 * bindDocInfo writes all of it, with created time and progress, into a DocInfoItemBinding.
 */
package unnamed

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.bd.librag.R
import com.bd.librag.databinding.DocInfoItemBinding
import java.io.FileNotFoundException
import java.text.SimpleDateFormat
import java.util.Date

private val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd HH:mm")

/**
 * True when an exception is attached or the status reports an indexing failure; either one alone
 * is enough.
 */
fun DocInfo.hasError(): Boolean {
    return error != null || status.isIndexFailed
}

/**
 * Checks run in a fixed order and the first match wins, so a waiting document shows the waiting
 * text even with an attached error, and an attached error outranks any status code. For example,
 * errCode 100512 with no error, no VIP code, not completed, not too large, not over the character
 * limit and not in progress gives rag_doc_desc_too_much_knb_tokens in the error color.
 */
private fun DocInfo.describeStatus(context: Context): StatusDescription {
    val errCode = status.errorCode
    return if (isWaiting()) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_waiting),
            ContextCompat.getColor(context, R.color.color_waiting)
        )
    } else if (error != null) {
        when {
            error is FileNotFoundException -> StatusDescription(
                context.getString(R.string.rag_doc_desc_fnf_err),
                ContextCompat.getColor(context, R.color.color_err)
            )

            // An API error is narrowed further: VIP first, then too large, then code 20010,
            // otherwise the unknown-error text formatted with the exception's code.
            error is ApiException -> when {
                isVipRequired() -> StatusDescription(
                    context.getString(R.string.rag_doc_desc_vip_promote),
                    ContextCompat.getColor(context, R.color.color_vip)
                )

                isTooLarge() -> StatusDescription(
                    context.getString(R.string.rag_doc_desc_file_too_large),
                    ContextCompat.getColor(context, R.color.color_err)
                )

                error.hasErrorCode20010() -> StatusDescription(
                    context.getString(R.string.rag_doc_desc_sensitive_content),
                    ContextCompat.getColor(context, R.color.color_err)
                )

                else -> StatusDescription(
                    context.getString(
                        R.string.rag_doc_desc_unknown_err,
                        (error as ApiException).code
                    ), ContextCompat.getColor(context, R.color.color_err)
                )
            }

            else -> StatusDescription(
                context.getString(R.string.rag_doc_desc_network_err),
                ContextCompat.getColor(context, R.color.color_err)
            )
        }
    } else if (isVipRequired()) {
        // Checked before isCompleted, so a completed document whose status carries the VIP code
        // still shows the VIP text.
        StatusDescription(
            context.getString(R.string.rag_doc_desc_vip_promote),
            ContextCompat.getColor(context, R.color.color_vip)
        )
    } else if (status.isCompleted) {
        StatusDescription("", ContextCompat.getColor(context, R.color.color_normal))
    } else if (isTooLarge()) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_file_too_large),
            ContextCompat.getColor(context, R.color.color_err)
        )
    } else if (status.isCharLimitExceeded) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_char_limit),
            ContextCompat.getColor(context, R.color.color_err)
        )
    } else if (status.isInProgress) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_progress, status.progressPercent),
            ContextCompat.getColor(context, R.color.color_normal)
        )
    } else if (errCode == 900003) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_network_err),
            ContextCompat.getColor(context, R.color.color_err)
        )
    } else if (errCode == 100511 || errCode == 100520) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_too_much_knb_docs),
            ContextCompat.getColor(context, R.color.color_err)
        )
    } else if (errCode == 100512) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_too_much_knb_tokens),
            ContextCompat.getColor(context, R.color.color_err)
        )
    } else if (errCode == 100513) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_too_much_user_tokens),
            ContextCompat.getColor(context, R.color.color_err)
        )
    } else if (status.isIndexFailed) {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_index_err, errCode),
            ContextCompat.getColor(context, R.color.color_err)
        )
    } else {
        StatusDescription(
            context.getString(R.string.rag_doc_desc_unknown_err, errCode),
            ContextCompat.getColor(context, R.color.color_err)
        )
    }
}

/**
 * A retry task must exist, and missing files, code 20010, oversize files and character-limit
 * failures are excluded. Error may be null here when the failure comes only from
 * status.isIndexFailed.
 */
fun DocInfo.needsRetry(): Boolean {
    return retryTask != null && hasError() && error !is FileNotFoundException &&
            (error == null || !error.hasErrorCode20010()) && !isTooLarge() && !status.isCharLimitExceeded
}

/**
 * When DocStatusChecks.isFailed holds, an ApiException may also mark VIP, but isVipError returns
 * false, so both branches come down to the status code being 100514.
 */
fun DocInfo.isVipRequired(): Boolean {
    return if (DocStatusChecks.isFailed(this)) {
        (error as? ApiException)?.isVipError() == true || status.isFailedByVipCode()
    } else {
        status.isFailedByVipCode()
    }
}

fun Int.isVipCode(): Boolean {
    return this == 100514
}

/**
 * Both bounds are inclusive: 5.isInRange(1, 5) is true.
 */
fun Int.isInRange(min: Int, max: Int) = this in min..max

// No API error is currently treated as a VIP error.
fun ApiException.isVipError(): Boolean {
    return false
}

fun DocStatus.isFailedByVipCode(): Boolean = errorCode.isVipCode()

fun DocInfoItemBinding.bindDocInfo(docInfo: DocInfo) {
    val context = root.context
    with(desc) {
        // A failure while formatting the created time is swallowed, leaving timeText as it was.
        runCatching {
            timeText.text = DateUtil.formatDateTime(context, Date(docInfo.status.createdAt))
        }
        visibility = if (docInfo.status.isCompleted) View.GONE else View.VISIBLE
        // This local shadows the desc view; text and setTextColor still apply to the view, which
        // is the with receiver.
        val desc = docInfo.describeStatus(context)
        text = desc.text
        setTextColor(desc.color)
    }
    icRetry.visibility = if (docInfo.canRetry()) View.VISIBLE else View.GONE
    if (docInfo.canRetry()) {
        icRetry.setImageResource(
            if (docInfo.isVipRequired()) {
                R.drawable.rag_ic_doc_refresh_vip
            } else {
                R.drawable.rag_ic_doc_refresh_err
            }
        )
    }
    // Progress is written even while the bar is hidden, so it holds the latest value when the bar
    // is shown again.
    progressBar.visibility = if (DocStatusChecks.isProcessing(docInfo)) View.VISIBLE else View.GONE
    progressBar.progress = docInfo.status.progressPercent
}
