/*
 * Pairs a title string with the action to run when it is clicked.
 */
package unnamed

class ClickableTitle(
    val title: String,
    val onClick: () -> Unit
)
