/*
 * A day-of-week name field whose equality and hash depend only on the list of names.
 */
package unnamed

private class DayOfWeekNameField(private val names: NameSet) :
    NamedField<FormattedItem>(DateFieldSet.dayOfWeek(), names.list(), "dayOfWeekName"
) {

    override fun equals(other: Any?): Boolean {
        // Compares list contents, not NameSet identity, so two sets listing the same names are
        // equal.
        return other is DayOfWeekNameField && names.list() == other.names.list()
    }

    override fun hashCode(): Int {
        return names.list().hashCode()
    }
}
