/*
 * Robolectric tests that bind one chat record into a RecordViewHolder and check which action
 * buttons and error views it shows. Each test builds a record with record() and binds it through
 * bind(). It then runs ItemRagRecordBinding.bind on the holder's itemView to reach the views.
 * Clicks go to the recording callback, so the calls list shows which RecordCallback methods each
 * click reached, and in what order.
 */
package com.bd.librag

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.bd.librag.databinding.ItemRagRecordBinding
import com.draberen.notes.skin.framework.SkinManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.RagQuestionAnswerVO
import unnamed.RecordCallback
import unnamed.RecordSelectState

/** How one chat record shows its state, and what its error text leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordViewHolderTest {
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list,
     * even after several binds.
     */
    private val calls = mutableListOf<String>()
    /**
     * Each override appends one fixed tag, so a test can assert both which callback fired and the
     * order of several clicks.
     */
    private val callback = object : RecordCallback {
        override fun onLogin() { calls += "login" }
        override fun onFreeLimit() { calls += "vip" }
        override fun onRetry(item: RagQuestionAnswerVO) { calls += "retry" }
        override fun onQuestionError(item: RagQuestionAnswerVO) { calls += "resend" }
        override fun onCancel(item: RagQuestionAnswerVO) { calls += "cancel" }
        override fun onExport(item: RagQuestionAnswerVO) { calls += "export" }
        override fun onRef(item: RagQuestionAnswerVO) { calls += "ref" }
        override fun onItemLongClick(binding: ItemRagRecordBinding, index: Int, item: RagQuestionAnswerVO) { calls += "menu" }
    }

    /**
     * Only state, errorCode and answer vary between tests; every other field of the record stays
     * fixed.
     */
    private fun record(state: Int, errorCode: Int = 0, answer: String = "") = RagQuestionAnswerVO(
        recordId = 1L, userId = 7L, kbId = "k", personalId = null, publicKnbId = null,
        questionText = "Q", answerText = answer, retry = 0, state = state, errorCode = errorCode, refSize = 0
    )

    /**
     * SkinManager is initialised with the test application on every call, before the holder is
     * created.
     */
    private fun bind(vo: RagQuestionAnswerVO): RecordViewHolder {
        SkinManager.getInstance().init(RuntimeEnvironment.getApplication())
        val holder = RecordViewHolder.create(FrameLayout(RuntimeEnvironment.getApplication()), callback)
        // The holder is bound at position 0, with showAction true and an unselected
        // RecordSelectState.
        holder.bind3(0, UiModel.RagRecordItem(vo, showAction = true), RecordSelectState(false))
        return holder
    }

    @Test
    fun anAnswerInProgressCanBeStoppedButNotExported() {
        // With state 1 and a non-empty answer, the cancel button must be visible and the export
        // button gone.
        val binding = ItemRagRecordBinding.bind(bind(record(state = 1, answer = "Prune")).itemView)
        assertEquals(View.VISIBLE, binding.cancel.visibility)
        assertEquals(View.GONE, binding.export.visibility)
        // The word over each button shows with it and goes with it.
        binding.root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // Measuring at an exact width of 480 and then laying out gives views real widths, so the
        // label widths checked below mean something; without layout every width reads 0.
        binding.root.layout(0, 0, 480, binding.root.measuredHeight)
        // Takes the second child of a button's parent as its label, so the layout must keep the
        // button and its text as siblings in that order.
        val word = { button: View -> (button.parent as ViewGroup).getChildAt(1) as TextView }
        assertEquals("Cancel", word(binding.cancel).text.toString())
        // The cancel label gets space, while the export label, whose button is gone, lays out at
        // width 0.
        assertTrue(word(binding.cancel).width > 0 && word(binding.export).width == 0)
        binding.cancel.performClick()
        assertEquals(listOf("cancel"), calls)
    }

    @Test
    fun aNotSignedInFailureLeadsToLoginAndAFreeLimitFailureToTheVipOffer() {
        // State 4 with code 10005 must show the error view, and clicking it must reach onLogin.
        val notSignedIn = ItemRagRecordBinding.bind(bind(record(state = 4, errorCode = 10005)).itemView)
        assertEquals(View.VISIBLE, notSignedIn.error.visibility)
        notSignedIn.error.performClick()
        // A second holder with code 10010 must reach onFreeLimit; calls collects across both
        // holders, so the expected list is login followed by vip.
        val limit = ItemRagRecordBinding.bind(bind(record(state = 4, errorCode = 10010)).itemView)
        limit.error.performClick()
        assertEquals(listOf("login", "vip"), calls)
        // The free-limit record also shows its questionError view.
        assertTrue(limit.questionError.visibility == View.VISIBLE)
    }
}
