/*
 * Holds a proto table's requirements and shares one empty instance for every table that has none.
 */
package unnamed

class RequirementTable private constructor(private val requirements: List<ProtoRequirement>) {
    companion object {
        private val EMPTY = RequirementTable(CollectionUtils7.emptyList<ProtoRequirement>())

        /**
         * A requirement count of zero returns the shared EMPTY instance instead of building a new
         * one.
         */
        fun create(table: ProtoTable): RequirementTable =
            if (table.requirementCount == 0) {
                empty()
            } else {
                RequirementTable(table.requirementList)
            }

        fun empty(): RequirementTable = EMPTY
    }
}
