package unnamed

object ProtectedStaticVisibility : Visibility("protected_static", true) {
    override val name: String
        get() = "protected/*protected static*/"

    /**
     * Normalizes to plain Protected, dropping the static distinction.
     */
    override fun normalize(): Visibility {
        return Visibilities.Protected
    }
}
