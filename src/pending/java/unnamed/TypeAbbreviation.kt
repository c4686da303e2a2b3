/*
 * Helpers that copy a type abbreviation from one EventData onto another. An abbreviation is read
 * only from AbbreviatedType values and can be transformed before it is attached.
 */
package unnamed

internal fun EventData.abbreviationOrNull() = if (this is AbbreviatedType) abbreviation else null

internal fun ConcreteEventData.withAbbreviationOf(other: EventData): ConcreteEventData =
        withAbbreviation(other.abbreviationOrNull())

internal fun ConcreteEventData.withTransformedAbbreviation(
        other: EventData,
        transform: (EventData) -> EventData
): ConcreteEventData = withAbbreviation(other.abbreviationOrNull()?.let(transform))

/**
 * An already abbreviated value recurses into its delegate instead of wrapping the wrapper. A null
 * abbreviation or one equal to this returns this unchanged, and kinds other than simple or
 * flexible throw.
 */
internal fun ConcreteEventData.withAbbreviation(abbreviated: EventData?): ConcreteEventData = when {
    this is AbbreviatedType -> delegate.withAbbreviation(abbreviated)
    abbreviated == null || abbreviated == this -> this
    else -> when (this) {
        is SimpleType -> AbbreviatedSimpleType(this, abbreviated)
        is FlexibleType -> AbbreviatedFlexibleType(this, abbreviated)
        else -> throw NoWhenBranchMatchedException()
    }
}
