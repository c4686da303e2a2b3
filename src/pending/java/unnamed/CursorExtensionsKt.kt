/*
 * Builds a RawEvent from column i's name and value, or guesses a Name from its text.
 */
package unnamed

fun RowCursor.toRange(i: Int): RawEvent {
    return RawEvent.create(
        getQualifiedName(
            i
        ), getValue(i)
    )
}

fun RowCursor.getGuessedType(i: Int): Name {
    return Name.guessByFirstCharacter(
        getString(
            i
        )
    )
}
