/*
 * Renders one question-and-answer record in a RecyclerView list and passes button taps to a
 * RecordCallback. bind3 is the entry point: it applies selection mode (layout constraints,
 * disabled actions, checkbox state and click handlers) and then calls bindItem. bindItem resets
 * the views and switches on the record's state and error code to show a loading marker, a prompt
 * or an error, through showPrompt or showError. bind3 then hides retry and the question-error view
 * unless the model allows actions. Holders are recycled, so each bind resets visibility and
 * replaces every listener instead of relying on earlier state.
 */
package com.bd.librag

import android.content.Context
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import com.bd.librag.databinding.ItemRagRecordBinding
import unnamed.CustomToast
import unnamed.LoadingSpan
import unnamed.RagQuestionAnswerVO
import unnamed.RecordCallback
import unnamed.Selection
import unnamed.RecordSelectState
import unnamed.setDisabled

/**
 * The binding and callback are fixed for the holder's lifetime; per-record data arrives only
 * through bind3.
 */
class RecordViewHolder(
    private val binding: ItemRagRecordBinding,
    private val callback: RecordCallback
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Inflates without attaching to parent (false), since RecyclerView adds the view itself.
         */
        fun create(parent: ViewGroup, callback: RecordCallback): RecordViewHolder {
            val binding = ItemRagRecordBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rag_record, parent, false)
            )
            return RecordViewHolder(binding, callback)
        }
    }

    private val context: Context = binding.root.context

    /**
     * The dark or light loading drawable is chosen once, when the holder is built, not on each
     * bind.
     */
    private val loadingSpan: LoadingSpan = LoadingSpan(
        binding.root.context,
        binding.answer,
        R.drawable.rag_ai_loading_dark.takeIf { NotesUtil.isDarkMode() } ?: R.drawable.rag_ai_loading
    )

    /**
     * Every view that any state touches is first reset: export and ref are shown, the answer is
     * shown only for non-empty text, error and prompt are hidden and the error tap handler is
     * cleared. A recycled holder therefore never keeps the previous record's look.
     */
    private fun bindItem(item: RagQuestionAnswerVO) {
        binding.question.text = item.questionText
        binding.retry.visibility = View.GONE
        binding.cancel.visibility = View.GONE
        binding.questionError.visibility = View.GONE
        binding.export.visibility = View.VISIBLE
        binding.ref.visibility = View.VISIBLE

        // The answer is assembled in a builder so state 1 can append the loading span after the
        // text. It reaches the view only at the end of this method.
        val answerContent = SpannableStringBuilder()
        answerContent.append(item.answerText)
        binding.prompt.visibility = View.GONE
        binding.error.visibility = View.GONE
        binding.answer.visibility =
            if (!TextUtils.isEmpty(item.answerText)) View.VISIBLE else View.GONE
        binding.error.setOnClickListener(null)
        // State values other than 1 to 4 keep the reset defaults above.
        when (item.state) {
            // answer is still being generated
            1 -> {
                binding.answerLayout.visibility = View.VISIBLE
                binding.answer.visibility = View.VISIBLE
                binding.ref.visibility = View.GONE
                binding.export.visibility = View.GONE
                binding.cancel.visibility = View.VISIBLE
                // A one-character placeholder carries the loading span. EXCLUSIVE_EXCLUSIVE stops
                // the span from growing when text is inserted at its edges.
                val loadingString = SpannableString("*")
                loadingString.setSpan(loadingSpan.create(), 0, loadingString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                answerContent.append(loadingString)
            }

            2 -> {
                binding.answerLayout.visibility = View.VISIBLE
                binding.cancel.visibility = View.GONE
                binding.question.text = item.questionText
                binding.answer.text = item.answerText
                binding.retry.visibility = View.VISIBLE
            }

            // cancelled
            3 -> {
                binding.answerLayout.visibility = View.VISIBLE
                binding.retry.visibility = View.VISIBLE
                binding.cancel.visibility = View.GONE
                binding.prompt.visibility = View.VISIBLE
                SkinManager.getInstance()
                    .setTextColor(binding.prompt, R.color.rag_chat_prompt_cancel_color)
                binding.prompt.text = context.getString(R.string.rag_ai_rag_cancelled)
            }

            // failed
            4 -> {
                // The failure colour is set before branching, so the prompt branches (10021,
                // 900003 and unknown codes) all use it.
                SkinManager.getInstance()
                    .setTextColor(binding.prompt, R.color.rag_chat_prompt_fail_color)
                binding.retry.visibility = View.VISIBLE
                // Codes with a dedicated message use showError, which hides the answer area and
                // shows the error text. The remaining codes use showPrompt, which keeps the answer
                // area visible.
                when (item.errorCode) {
                    20005, 20007 -> {
                        val errorHtml = Html.fromHtml(
                            context.getString(R.string.rag_unknown_knb)
                        )
                        showError(errorHtml)
                    }

                    20008 -> {
                        val errorHtml = Html.fromHtml(
                            context.getString(R.string.rag_knb_no_doc)
                        )
                        showError(errorHtml)
                    }

                    10005 -> {
                        val errorHtml = Html.fromHtml(
                            context.getString(R.string.rag_ai_rag_not_login)
                        )
                        // Tapping this error text asks the callback to start login.
                        showError(errorHtml) { callback.onLogin() }
                    }

                    // 达到次数上限
                    10021 -> {
                        showPrompt(context.getString(R.string.rag_ai_rag_request_limit))
                    }

                    // 免费次数达到上限
                    10010, 10020 -> {
                        // Only this branch reveals the question-error view, and bind3 later keeps
                        // it only when showAction is true.
                        binding.questionError.visibility = View.VISIBLE
                        val errorHtml = Html.fromHtml(
                            context.getString(
                                R.string.rag_ai_free_count_limit_desc_dark.takeIf {
                                    NotesUtil.isDarkMode()
                                } ?: R.string.rag_ai_free_count_limit_desc
                            )
                        )
                        showError(errorHtml) { callback.onFreeLimit() }
                    }
                    // 网络异常
                    900003 -> {
                        showPrompt(context.getString(R.string.rag_ai_rag_network_error))
                    }

                    else -> {
                        showPrompt(context.getString(R.string.rag_ai_rag_gen_unknown_error))
                    }
                }
            }

            else -> {}
        }
        // Written last so the state-1 loading span is included. For the other states the content
        // is just answerText.
        binding.answer.setText(answerContent, TextView.BufferType.EDITABLE)
    }

    /**
     * In select mode answerLayout is pinned to questionLayout's left and right edges with zero
     * margin; otherwise it is pinned to the parent with the dimension margins. Cloning the
     * container first keeps the other views' constraints. Applying this on every bind undoes the
     * previous record's mode on a recycled holder.
     */
    private fun applySelectMode(selectMode: Boolean) {
        if (selectMode) {
            val constraint = ConstraintSet()
            constraint.clone(binding.container)
            constraint.connect(
                binding.answerLayout.id,
                ConstraintSet.LEFT,
                binding.questionLayout.id,
                ConstraintSet.LEFT,
                0
            )
            constraint.connect(
                binding.answerLayout.id,
                ConstraintSet.RIGHT,
                binding.questionLayout.id,
                ConstraintSet.RIGHT,
                0
            )
            constraint.applyTo(binding.container)
        } else {
            val constraint = ConstraintSet()
            constraint.clone(binding.container)
            constraint.connect(
                binding.answerLayout.id,
                ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT,
                context.resources.getDimensionPixelSize(R.dimen.rag_answer_layout_margin_left)
            )
            constraint.connect(
                binding.answerLayout.id,
                ConstraintSet.RIGHT,
                ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT,
                context.resources.getDimensionPixelSize(R.dimen.rag_answer_layout_margin_right)
            )
            constraint.applyTo(binding.container)
        }
    }

    /**
     * Hides the answer area and shows the message in the error view. The default null listener
     * clears any tap handler left from an earlier bind.
     */
    private fun showError(message: CharSequence, listener: View.OnClickListener? = null) {
        binding.error.visibility = View.VISIBLE
        binding.answerLayout.visibility = View.GONE
        binding.error.text = message
        binding.error.setOnClickListener(listener)
    }

    /**
     * Keeps the answer area visible, shows the message in the prompt view and hides any error
     * text.
     */
    private fun showPrompt(message: CharSequence) {
        binding.error.visibility = View.GONE
        binding.answerLayout.visibility = View.VISIBLE
        binding.prompt.visibility = View.VISIBLE
        binding.prompt.text = message
    }

    fun bind3(
        position: Int, model: UiModel.RagRecordItem?,
        selectSate: RecordSelectState?
    ) {
        // A null model returns early, so the holder keeps whatever it last showed.
        model ?: return
        val vo = model.vo
        val selectItem = Selection(position, vo)
        val selectMode: Boolean = selectSate?.isSelectMode ?: false
        // Without a select state a fresh empty set is used, so checkbox changes are then kept only
        // in this local set.
        val selectItems: MutableSet<Selection> = selectSate?.selections ?: mutableSetOf()
        applySelectMode(selectMode)
        binding.recordSelect.visibility = if (selectMode) View.VISIBLE else View.GONE
        // In select mode the action buttons are disabled rather than hidden.
        binding.retry.setDisabled(selectMode)
        binding.cancel.setDisabled(selectMode)
        binding.export.setDisabled(selectMode)
        binding.ref.setDisabled(selectMode)

        binding.retry.setOnClickListener { callback.onRetry(vo) }
        binding.questionError.setOnClickListener { callback.onQuestionError(vo) }
        binding.cancel.setOnClickListener { callback.onCancel(vo) }
        binding.export.setOnClickListener {
            if (TextUtils.isEmpty(vo.answerText)) {
                CustomToast.makeText(context, R.string.rag_no_answer_toast, Toast.LENGTH_SHORT)
                    .show()
            } else {
                callback.onExport(vo)
            }
        }
        binding.ref.setOnClickListener {
            // For example, answerText "abc" with empty refs but refSize 3 still calls onRef. An
            // empty answerText always shows the no-reference toast.
            if (!TextUtils.isEmpty(vo.answerText) && (vo.refs.isNotEmpty() || vo.refSize != 0)) {
                callback.onRef(vo)
            } else {
                CustomToast.makeText(context, R.string.rag_no_ref_toast, Toast.LENGTH_SHORT).show()
            }
        }
        // Outside select mode a long press goes to the callback. In select mode a tap flips the
        // checkbox, and its listener then updates the set.
        if (!selectMode) {
            binding.root.setOnLongClickListener {
                callback.onItemLongClick(binding, position, vo)
                true
            }
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnLongClickListener(null)
            binding.root.setOnClickListener {
                binding.recordSelect.isChecked = !selectItems.contains(selectItem)
            }
        }
        binding.root.isSelected = selectItems.contains(selectItem)
        // The listener is replaced before isChecked is assigned below. This way a recycled
        // holder's old listener, bound to another position and record, cannot fire and edit the
        // set. Each event builds a new Selection, so matching relies on Selection equality.
        binding.recordSelect.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectItems.add(Selection(position, vo))
            } else {
                selectItems.remove(Selection(position, vo))
            }
            binding.root.isSelected = selectItems.contains(selectItem)
        }
        // If this changes the checked state, the new listener runs. It only adds or removes an
        // entry whose membership already matches, so the set stays the same.
        binding.recordSelect.isChecked = selectItems.contains(selectItem)
        bindItem(vo)
        // bindItem decides retry per state, and it is also hidden here when showAction is false.
        // For example, state 3 with showAction false ends GONE.
        binding.retry.visibility = if (binding.retry.visibility == View.VISIBLE && model.showAction) {
            View.VISIBLE
        } else View.GONE
        binding.questionError.visibility =
            if (binding.questionError.visibility == View.VISIBLE && model.showAction) {
                View.VISIBLE
            } else View.GONE
    }

}
