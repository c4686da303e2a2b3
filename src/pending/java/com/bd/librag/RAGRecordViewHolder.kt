/*
 * Renders one RAG record row in a list, covering its title, its answer and its status controls.
 * bind3 is the entry point and runs in three stages. First it lays the row out for select mode and
 * wires the click handlers, using the selection set that the SelectState shares with the list.
 * Then bindItem resets every control and shows the layout for the record's status. Finally retry
 * and questionError are hidden unless the model is retryable. User actions do not change data
 * here; they go to RecordCallback, while selection toggles write straight into the shared set.
 */
package com.bd.librag

import android.content.Context
import android.text.Html
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.bd.librag.databinding.ItemRagRecordBinding
import com.draberen.notes.skin.framework.SkinManager
import com.mitara.notes.utils.NotesUtil
import unnamed.LoadingAnimator
import unnamed.RAGRecordItem
import unnamed.RecordCallback
import unnamed.SelectState
import unnamed.SelectVo
import unnamed.Toaster
import unnamed.setVisible

class RAGRecordViewHolder(private val binding: ItemRagRecordBinding, private val callback: RecordCallback)
    : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup, callback: RecordCallback): RAGRecordViewHolder {
            return RAGRecordViewHolder(ItemRagRecordBinding.bind(
                LayoutInflater.from(parent.context).inflate(R.layout.item_rag_record, parent, false)),
                callback)
        }
    }

    private val context: Context = binding.root.context
    /**
     * The loading drawable is chosen once per holder, from the dark mode setting at creation time.
     */
    private val loadingAnimator = LoadingAnimator(binding.root.context, binding.answer,
            if (NotesUtil.isDarkMode()) R.drawable.rag_ai_loading_dark else R.drawable.rag_ai_loading)

    /**
     * Hides the whole answer block in favour of the error text. Passing no listener clears any
     * click handler left by an earlier binding.
     */
    private fun showError(error: CharSequence, listener: View.OnClickListener? = null) {
        binding.error.visibility = View.VISIBLE
        binding.answerLayout.visibility = View.GONE
        binding.error.text = error
        binding.error.setOnClickListener(listener)
    }

    /**
     * Every control is reset to a default before the status branch runs, because holders are
     * recycled. Without the reset, a row could keep a previous record's cancel button or error
     * text.
     */
    private fun bindItem(item: RAGRecordItem) {
        binding.title.text = item.title
        binding.retry.visibility = View.GONE
        binding.cancel.visibility = View.GONE
        binding.questionError.visibility = View.GONE
        binding.export.visibility = View.VISIBLE
        binding.ref.visibility = View.VISIBLE

        val answer = SpannableStringBuilder()
        answer.append(item.answer)
        binding.prompt.visibility = View.GONE
        binding.error.visibility = View.GONE
        // An empty answer hides the text, but status 1 below forces it visible so the loading mark
        // still shows.
        binding.answer.visibility = if (!TextUtils.isEmpty(item.answer)) View.VISIBLE else View.GONE
        binding.error.setOnClickListener(null)
        // 1: generating, 2: complete, 3: cancelled, 4: error
        when (item.status) {
            1 -> {
                binding.answerLayout.visibility = View.VISIBLE
                binding.answer.visibility = View.VISIBLE
                binding.ref.visibility = View.GONE
                binding.export.visibility = View.GONE
                binding.cancel.visibility = View.VISIBLE
                // The single placeholder character carries the animator's span. Appended after the
                // partial answer, it makes the loading mark trail the text.
                val sp = SpannableString("*")
                sp.setSpan(loadingAnimator.createSpan(),
                        0, sp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                answer.append(sp)
            }
            2 -> {
                binding.answerLayout.visibility = View.VISIBLE
                binding.cancel.visibility = View.GONE
                binding.title.text = item.title
                binding.answer.text = item.answer
                binding.retry.visibility = View.VISIBLE
            }
            3 -> {
                binding.answerLayout.visibility = View.VISIBLE
                binding.retry.visibility = View.VISIBLE
                binding.cancel.visibility = View.GONE
                binding.prompt.visibility = View.VISIBLE
                SkinManager.getInstance().applyTextColor(binding.prompt, R.color.rag_chat_prompt_cancel_color)
                binding.prompt.text = context.getString(R.string.rag_ai_rag_cancelled)
            }
            // Codes 20005, 20007 and 20008 show error text with no click action. Codes 10005,
            // 10010 and 10020 show clickable error text wired to a callback. Code 900003, code
            // 10021 and any other code keep the answer block and use the prompt line instead.
            4 -> {
                SkinManager.getInstance().applyTextColor(binding.prompt, R.color.rag_chat_prompt_fail_color)
                binding.retry.visibility = View.VISIBLE
                when (item.errorCode) {
                    20005, 20007 -> {
                        showError(Html.fromHtml(context.getString(R.string.rag_unknown_knb)))
                    }
                    20008 -> {
                        showError(Html.fromHtml(context.getString(R.string.rag_knb_no_doc)))
                    }
                    900003 -> {
                        showPrompt(context.getString(R.string.rag_ai_rag_network_error))
                    }
                    10005 -> {
                        showError(Html.fromHtml(context.getString(R.string.rag_ai_rag_not_login)), View.OnClickListener {
                            callback.onLogin()
                        })
                    }
                    10010, 10020 -> {
                        binding.questionError.visibility = View.VISIBLE
                        showError(Html.fromHtml(context.getString(if (NotesUtil.isDarkMode())
                            R.string.rag_ai_free_count_limit_desc_dark else R.string.rag_ai_free_count_limit_desc)),
                                View.OnClickListener {
                            callback.onFreeCountClick()
                        })
                    }
                    10021 -> {
                        showPrompt(context.getString(R.string.rag_ai_rag_request_limit))
                    }
                    else -> {
                        showPrompt(context.getString(R.string.rag_ai_rag_gen_unknown_error))
                    }
                }
            }
        }
        // The builder is always written last, so it replaces any answer text set earlier in the
        // branches.
        binding.answer.setText(answer, TextView.BufferType.EDITABLE)
    }

    /**
     * 设置是否是选择模式
     */
    private fun applySelectMode(selectMode: Boolean) {
        // Cloning keeps the row's other constraints and only re-anchors the answer block's sides.
        // In select mode the sides attach to the content view with zero margin; otherwise they
        // attach to the parent with the dimension margins.
        if (selectMode) {
            val set = ConstraintSet()
            set.clone(binding.rootLayout)
            set.connect(binding.answerLayout.id, ConstraintSet.LEFT, binding.content.id, ConstraintSet.LEFT, 0)
            set.connect(binding.answerLayout.id, ConstraintSet.RIGHT, binding.content.id, ConstraintSet.RIGHT, 0)
            set.applyTo(binding.rootLayout)
        } else {
            val set = ConstraintSet()
            set.clone(binding.rootLayout)
            set.connect(binding.answerLayout.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                    ConstraintSet.LEFT, context.resources.getDimensionPixelSize(R.dimen.rag_answer_layout_margin_left))
            set.connect(binding.answerLayout.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                    ConstraintSet.RIGHT, context.resources.getDimensionPixelSize(R.dimen.rag_answer_layout_margin_right))
            set.applyTo(binding.rootLayout)
        }
    }

    /**
     * This is the counterpart of showError: the error hides and the answer block stays, with the
     * message on the prompt line.
     */
    private fun showPrompt(prompt: CharSequence) {
        binding.error.visibility = View.GONE
        binding.answerLayout.visibility = View.VISIBLE
        binding.prompt.visibility = View.VISIBLE
        binding.prompt.text = prompt
    }

    /**
     * 绑定数据
     */
    fun bind3(position: Int, recordModel: RAGRecordData.RecordModel?, selectState: SelectState?) {
        // A null model returns without touching the views, so a recycled row keeps what it showed
        // before.
        recordModel ?: return
        val item = recordModel.item
        val selectVo = SelectVo(position, item)
        val selectMode = selectState?.selectMode == true
        // Without a SelectState, toggles go into a fresh set that is dropped after this call and
        // shared with nothing.
        val selections = selectState?.selected ?: mutableSetOf()

        applySelectMode(selectMode)

        // 勾选
        binding.recordSelect.visibility = if (selectMode) View.VISIBLE else View.GONE
        setVisible(binding.retry, selectMode)
        setVisible(binding.cancel, selectMode)
        setVisible(binding.export, selectMode)
        setVisible(binding.ref, selectMode)

        binding.retry.setOnClickListener {
            callback.onRetry(item)
        }
        binding.questionError.setOnClickListener {
            callback.onQuestionError(item)
        }
        binding.cancel.setOnClickListener {
            callback.onCancel(item)
        }
        binding.export.setOnClickListener {
            if (TextUtils.isEmpty(item.answer)) {
                Toaster.make(context, R.string.rag_no_answer_toast, 0).show()
            } else {
                callback.onExport(item)
            }
        }
        // The references action needs a non-empty answer and at least one ref in either form. For
        // example, empty refs with refCount 3 still reach onRef.
        binding.ref.setOnClickListener {
            if (TextUtils.isEmpty(item.answer) || (item.refs.isEmpty()
                         && item.refCount == 0)) {
                Toaster.make(context, R.string.rag_no_ref_toast, 0).show()
            } else {
                callback.onRef(item)
            }
        }
        // Long press starts selection only outside select mode. Inside it, a tap toggles the
        // checkbox instead.
        if (!selectMode) {
            binding.root.setOnLongClickListener {
                callback.onLongClick(binding, position, item)
                true
            }
            binding.root.setOnClickListener(null)
        } else {
            binding.root.setOnLongClickListener(null)
            binding.root.setOnClickListener {
              // The tap only flips the checkbox; the change listener below then updates the set
              // and the highlight.
              binding.recordSelect.isChecked = !selections.contains(selectVo)
            }
        }
        binding.root.isSelected = selections.contains(selectVo)
        // The listener is replaced before isChecked is set. Otherwise, setting isChecked on a
        // recycled row would run the previous binding's listener against that binding's item.
        binding.recordSelect.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selections.add(SelectVo(position, item))
            } else {
                selections.remove(SelectVo(position, item))
            }
            binding.root.isSelected = selections.contains(selectVo)
        }
        // If this differs from the recycled state, the listener fires, and it adds or removes an
        // entry that is already in its wanted state, so the set is unchanged.
        binding.recordSelect.isChecked = selections.contains(selectVo)

        bindItem(item)
        // This runs after bindItem because bindItem decides these two visibilities. A status that
        // shows retry still hides it when isRetryable is false.
        binding.retry.visibility = if (binding.retry.visibility == View.VISIBLE && recordModel.isRetryable) View.VISIBLE else View.GONE
        binding.questionError.visibility = if (binding.questionError.visibility == View.VISIBLE && recordModel.isRetryable){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

}
