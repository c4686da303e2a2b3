/*
 * Membership test for selectable ids; a null manager or selection set yields false.
 */
package unnamed

internal val selectableStore = storeOf<SelectionManager?> { null }

fun SelectionManager?.containsSelectable(selectableId: Long) : Boolean = this?.selections?.contains(selectableId)?:false
