/*
 * Inflates nav_graph into a NavHostController that has fragment and dialog navigators, then checks
 * the start destination and where two generated actions lead. Each action is resolved by its id on
 * the graph, and its destination node is cast to the matching navigator's destination type. A node
 * of the wrong kind therefore fails the test with a cast error.
 */
package com.bd.librag

import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The knowledge-base graph that RAGMainActivity hosts leads each action of its screens to its screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RagNavGraphTest {
    @Test
    fun actionsLeadToTheirScreens() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val nav = NavHostController(activity)
        // Both navigators are added before inflating, because the graph's fragment and dialog
        // nodes are created through them.
        nav.navigatorProvider.addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        nav.navigatorProvider.addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        val graph = nav.navInflater.inflate(R.navigation.nav_graph)
        assertEquals(R.id.RAGHomeFragment, graph.startDestinationId)

        val controller = KbControllerActions.kbController(argKbId = "7")
        // The controller action leads to a dialog destination, and its arguments carry the id
        // under "arg_kb_id".
        val sheet = graph.findNode(graph.getAction(controller.actionId)!!.destinationId) as DialogFragmentNavigator.Destination
        assertEquals("com.bd.librag.KBControllerFragment", sheet.className)
        assertEquals("7", controller.arguments.getString("arg_kb_id"))

        // The chat action leads to a plain fragment destination, RAGRecordFragment.
        val chat = RagNavDirections.actionShowRagRecord("7", null, null)
        val record = graph.findNode(graph.getAction(chat.actionId)!!.destinationId) as FragmentNavigator.Destination
        assertEquals("com.bd.librag.RAGRecordFragment", record.className)
    }
}
