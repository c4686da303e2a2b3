/*
 * Two extension properties unwrap a type and test whether the result is a TypeParameterLike that
 * reports itself as a type parameter. One returns that value or null, the other a Boolean.
 */
package unnamed

val AbstractKotlinType.typeParameterLike: TypeParameterLike?
	get() {
		var candidate: TypeParameterLike? = null
		val unwrapped: UnwrappedKotlinType = this.unwrap()
		if (unwrapped is TypeParameterLike) {
			candidate = unwrapped
		}
		return if (candidate != null && candidate.isTypeParameter()) candidate else null
	}

val AbstractKotlinType.isTypeParameterLike: Boolean
	get() {
		val unwrapped: UnwrappedKotlinType = this.unwrap()
		val candidate: TypeParameterLike? = unwrapped as? TypeParameterLike
		// An unwrapped type that is not TypeParameterLike gives null here, so the elvis yields
		// false.
		return candidate?.isTypeParameter() ?: false
	}
