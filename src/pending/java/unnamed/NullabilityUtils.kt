package unnamed

fun m73.enhanceType(
    superQualifiers: Collection<m73>,
    fromSuper: Boolean,
    isTypeParameter: Boolean,
    skipEnhancement: Boolean
): m73 {
    // Qualifiers with OooO0o0() set give null here, so they are left out of the first pass.
    fun m73.extractNullability() = if (OooO0o0()) null else OooO0Oo()

    val havingNullabilityQualifiers = superQualifiers.mapNotNull { it.extractNullability() }.toSet()

    // Nullability from non-warning qualifiers; falls back to all qualifiers when none applies
    val ownNullability = chooseNullability(
        havingNullabilityQualifiers,
        extractNullability(),
        fromSuper
    )
    val nullability = ownNullability ?: run {
        val nullabilityFromSuper = superQualifiers.mapNotNull { it.OooO0Oo() }.toSet()
        chooseNullability(nullabilityFromSuper, OooO0Oo(), fromSuper)
    }

    val havingMutabilityQualifiers = superQualifiers.mapNotNull { it.OooO0OO() }.toSet()

    val mutability = pickNullability(
        havingMutabilityQualifiers,
        og4.MUTABLE,
        og4.READ_ONLY,
        OooO0OO(),
        fromSuper
    )

    val correctedNullability = when {
        nullability == null -> null
        skipEnhancement -> null
        // A nullable qualifier on a type parameter is dropped.
        isTypeParameter && nullability == nv4.NULLABLE -> null
        else -> nullability
    }

    // True only when the result is NOT_NULL and this or any super qualifier has OooO0O0() set.
    val updatedNotNullTypeParameter =
        correctedNullability == nv4.NOT_NULL && (OooO0O0() || superQualifiers.any { it.OooO0O0() })

    // Set when the nullability only came from the fallback qualifiers
    val definitelyNotNull =
        correctedNullability != null && ownNullability != nullability

    return m73(correctedNullability, mutability, updatedNotNullTypeParameter, definitelyNotNull)
}

fun vi7.hasEnhancedNullability(type: uo3): Boolean {
    return OooOoO0(type, gb3.ENHANCED_NULLABILITY_ANNOTATION)
}

/**
 * A FORCE_FLEXIBILITY current value overrides every qualifier.
 */
private fun chooseNullability(
    qualifiers: Set<nv4?>,
    current: nv4?,
    fromSuper: Boolean
): nv4? =
    if (current == nv4.FORCE_FLEXIBILITY) nv4.FORCE_FLEXIBILITY else pickNullability(
        qualifiers,
        nv4.NOT_NULL,
        nv4.NULLABLE,
        current,
        fromSuper
    )

/**
 * When contravariant, a non-null current wins, with one exception: if the qualifiers hold NOT_NULL
 * and current is NULLABLE, the result is null. With no current, NOT_NULL beats NULLABLE.
 * Otherwise, the result is the single qualifier once current is added, or null if none or
 * several are present. For example, qualifiers {NOT_NULL} with current NULLABLE gives null both
 * when contravariant and otherwise.
 */
private fun <T : Any> pickNullability(
    qualifiers: Set<T?>,
    notNull: T,
    nullable: T,
    current: T?,
    isContravariant: Boolean
) =
    when {
        isContravariant -> {
            val picked = when {
                notNull in qualifiers -> notNull
                nullable in qualifiers -> nullable
                else -> null
            }

            if (picked == notNull && current == nullable) null else current ?: picked
        }
        else -> (if (current != null) (qualifiers + current) else qualifiers).singleOrNull()
    }
