/*
 * The three modes: no selection, a selected range, or just a cursor.
 */
package unnamed

internal enum class SelectionMode {
    None,

    Selection,

    Cursor
}
