/*
 * Extension helpers for walking declaration structures (overridden chains, parent-linked ancestors
 * and supertypes) and for looking up qualified names, containing modules and class ids.
 * findFirstOverriddenMatching walks through oy0 and keeps the first match, while
 * getOverriddenSequence builds a lazy recursive sequence. The name and module accessors delegate
 * to r61.
 */
package unnamed

private val NAME: ci4 = ci4.identifier("value")

fun k60.findFirstOverriddenMatching(
    useOriginal: Boolean = false,
    predicate: (k60) -> Boolean
): k60? {
    // The handler below captures this; it is set once, by the first node that passes predicate.
    var found: k60? = null
    // Depth-first walk over the overridden hierarchy, stopping at the first match
    return oy0.OooO0O0(
        listOf(this),
        { current ->
            val descriptor = if (useOriginal) current?.OooO00o_6() else current
            descriptor?.overriddenDescriptors ?: emptyList()
        },
        object : oy0.OooO0O0<k60, k60> {
            override fun OooO0OO(current: k60) {
                // Later matches are ignored once found is set, so the first reported match wins.
                if (found != null || !predicate(current)) return
                found = current
            }

            override fun OooO00o(): k60? {
                return found
            }

            override fun OooO0O0(current: k60): Boolean {
                return found == null
            }
        }
    )
}

fun hs7.anyDeclaresDefaultValue(): Boolean =
    oy0.ifAny(
        listOf(this),
        { current -> current.OooO0o0().map { it.OooO00o_5() } },
        hs7::declaresDefaultValue
    )

fun p01.getClassFqNameOrNull(): bz1? {
    return getFqName2().takeIf { it.OooO0o() }?.OooOO0o()
}

val b9.functionDescriptorOfType: ClassDescriptor?
    get() = type.o00000O0().OooO0Oo() as? ClassDescriptor

fun kc0?.getClassIdOrNull(): sb0? {
    if (this == null) return null
    // For a class nested two levels inside an l05, the recursion reaches the l05 first, and each
    // return appends one name; any other container gives null.
    return when (val descriptor = OooO0O0_4()) {
        is l05 -> sb0(descriptor.OooO0Oo(), name)
        is lc0 -> {
            val parentClassId = (descriptor as kc0).getClassIdOrNull()
            parentClassId?.OooO0Oo(name)
        }
        else -> null
    }
}

val p01.platformModuleKind: zn3
    get() = getContainingModule2().OooOOO()

val p01.fqNameSafe2: bz1
    get() = r61.getFqNameSafe(this)

fun p01.getFqName2(): cz1 {
    return r61.getFqName(this)
}

val ed4.moduleVisibility: wo3
    get() {
        val holder = o00oO0O(xo3.OooO00o())?.OooO00o() as oi7?
        return if (holder is oi7.OooO00o) holder.OooO0O0() else wo3.OooO00o
    }

val ClassDescriptor?.valueClassRepresentation: gx2<rp6>?
    get() = this?.Ooooo0o() as? gx2<rp6>

fun p01.getContainingModule2(): ed4 {
    return r61.getContainingModule(this)
}

val ClassDescriptor.firstSuperclass: ClassDescriptor?
    get() {
        for (kotlinType in OooOOOo().o00000O0().OooO0oO()) {
            if (zn3.Ooooo00(kotlinType)) continue
            val declaredDescriptor = kotlinType.o00000O0().OooO0Oo()

            if (r61.OooOo0o(declaredDescriptor)) {
                return declaredDescriptor as ClassDescriptor
            }
        }
        return null
    }

val p01.ancestorSequence: Sequence<p01>
    get() = filteredAncestors.drop(1)

val ClassDescriptor?.multiFieldRepresentation: vf4<rp6>?
    get() = this?.Ooooo0o() as? vf4<rp6>

val p01.filteredAncestors: Sequence<p01>
    get() = generateSequence(this) {
        it.OooO0O0_4()
    }

fun k60.getOriginalPropertyOrSelf(): k60 {
    return if (this is le5) correspondingProperty else this
}

fun k60.getOverriddenSequence(useOriginal: Boolean): Sequence<k60> {
    val descriptor = if (useOriginal) OooO00o_6() else this
    // The order is pre-order with no de-duplication: if A overrides B and C, and both override D,
    // the result is A, B, D, C, D.
    return sequenceOf(descriptor) + descriptor.overriddenDescriptors.asSequence()
        .flatMap {
            it.getOverriddenSequence(useOriginal)
        }
}

/**
 * False when the lookup is missing or OooO00o() returns null or false.
 */
val ed4.isDependencyModule: Boolean
    get() = (o00oO0O(xo3.OooO00o())?.OooO00o() as oi7?)?.OooO00o() == true

fun ed4.findClassByFqName(
    topLevelClassFqName: bz1,
    location: e34
): ClassDescriptor? {
    topLevelClassFqName.OooO0Oo()
    // Searches the package scope of the parent name for the short name; any result that is not a
    // ClassDescriptor gives null.
    val packageFqName = topLevelClassFqName.parent()
    OooOooO(packageFqName).OooOOOO()
        .OooO0o(topLevelClassFqName.shortName(), location)
        .let {
            return it as? ClassDescriptor
        }
}
