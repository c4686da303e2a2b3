/*
 * Describes menu entries of two kinds: a checkable item whose toggle listener can be replaced, and
 * an action item with a click listener, a trace string and optional dialog title and description
 * resources.
 */
package com.bd.librag

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class KnbMenuItem(
	private val resId: Int
) {
	@StabilityInferred(parameters = 0)
	class CheckableItem constructor(
		val resId: Int,
		var checkedListener: ShareToggleListener?
	)
		: KnbMenuItem(resId)

	@StabilityInferred(parameters = 0)
	open class ActionItem constructor(
		open val resId: Int,
		val showDialog: Boolean = false,
		val titleRes: Int = 0,
		val descRes: Int = 0,
		val traceItem: String,
		val isWarning: Boolean = false,
		val listener: View.OnClickListener
	) : KnbMenuItem(resId)
}
