/*
 * Runs AiViewModel requests inside a plain ComponentActivity and polls its state flow until the
 * state is terminal. Two cases send a "polish" request, one for plain and one for Markdown output,
 * and check the Success state's text, format mode and param. The third raises the pause flag, then
 * stops and resets the request. viewModel() touches LocalAiServer.server before asking the
 * activity's ViewModelProvider for the model.
 */
package com.mitara.notes.v2.detail.ai

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.bd.librag.LocalAiServer
import com.mitara.aiwriter.domain.entity.AIComposeParam
import com.mitara.aiwriter.domain.entity.SmtNoteContent
import com.mitara.aiwriter.domain.entity.TextFormat
import com.mitara.notes.NotesApplication
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An AI action on a note's text runs through AiViewModel against the local AI server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NotesApplication::class)
class AiViewModelTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()

    private fun viewModel(): AiViewModel {
        // The value is discarded. Only the access matters, because it runs LocalAiServer's
        // initialisation if that has not happened yet.
        LocalAiServer.server
        // The provider is scoped to the activity, so repeated calls within one test return the
        // same model.
        return ViewModelProvider(controller.get())[AiViewModel::class.java]
    }

    private fun awaitEnd(vm: AiViewModel): AiState {
        // Gives the request at most 20 s. Each round advances the main looper by 50 ms of virtual
        // time and sleeps 20 ms of real time, so both posted tasks and background threads make
        // progress. On timeout the last state is returned and the caller's assertion fails.
        val deadline = System.currentTimeMillis() + 20_000
        while (!vm.state.value.isTerminal() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return vm.state.value
    }

    @Test
    fun actionOnNoteTextEndsInTheServersResult() {
        val vm = viewModel()
        val note = SmtNoteContent("Buy milk.   Call the bank!", null, TextFormat.Plain)
        val param = AIComposeParam("polish", "", note, TextFormat.Plain)
        vm.requestAi(param, MutableStateFlow(false))
        val end = awaitEnd(vm)
        // The state's toString is the failure message, so any end other than Success shows what it
        // was.
        assertTrue(end.toString(), end is AiState.Success)
        // The expected text puts each sentence on its own line ending in a newline: "Buy milk.
        // Call the bank!" gives two lines, and the run of spaces is dropped.
        assertEquals("Buy milk.\nCall the bank!\n", end.notesData!!.detail)
        assertEquals(param, end.param)
    }

    @Test
    fun markdownOutputIsKeptAsAMarkdownNote() {
        val vm = viewModel()
        val param = AIComposeParam("polish", "", SmtNoteContent("One. Two.", null, TextFormat.Plain), TextFormat.Markdown)
        vm.requestAi(param, MutableStateFlow(false))
        val end = awaitEnd(vm) as AiState.Success
        // A Markdown output request must give a note with formatMode 2, and the text is split one
        // sentence per line as in the plain case.
        assertEquals(2, end.notesData.formatMode)
        assertEquals("One.\nTwo.\n", end.notesData.detail)
    }

    @Test
    fun pausingStopsTheRequestAndKeepsItsParam() {
        val vm = viewModel()
        val param = AIComposeParam("expand", "", SmtNoteContent("Tea.", null, TextFormat.Plain), TextFormat.Plain)
        // While the pause flag is up nothing is shown; stopping then cancels with the request kept.
        vm.requestAi(param, MutableStateFlow(true))
        // Running what requestAi posted leaves the state at Loading, because the pause flag was
        // passed as true.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(vm.state.value is AiState.Loading)
        vm.pauseRequest()
        // pauseRequest changes the state at once, without idling the looper: the state becomes
        // Cancelled, holding the same param and null.
        assertEquals(AiState.Cancelled(param, null), vm.state.value)
        vm.reset()
        assertEquals(AiState.Empty, vm.state.value)
    }

    @After
    fun tearDown() {
        // Destroying the activity clears its ViewModelStore, which ends the model created in
        // viewModel().
        controller.destroy()
    }
}
