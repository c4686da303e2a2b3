/*
 * Pairs a binary version with a strictness flag and judges versions by major and minor only, never
 * the patch. isCompatible raises the given version to a strictness-dependent floor before
 * comparing this version against it.
 */
package unnamed

public class MetadataVersion(versionArray: IntArray, public val strict: Boolean) : BinaryVersion(*versionArray) {
    public constructor(vararg numbers: Int) : this(numbers, false)

    private fun isIncompatibleWith(expected: MetadataVersion): Boolean {
        return when {
            // Version 1.0 and every 0.x version yield false whatever is expected.
            major == 1 && minor == 0 -> false
            major == 0 -> false
            else -> !isGreaterThan(expected)
        }
    }

    private fun isGreaterThan(other: MetadataVersion) =
        major > other.major || (major >= other.major && minor > other.minor)

    /**
     * Checks this version against the given one, after coercing that one to this version's strictness.
     */
    public fun isCompatible(metadataVersionFromLanguageVersion: MetadataVersion): Boolean {
        if (major == 2 && minor == 0) {
            if (WITH_NEW_INFERENCE.major == 1 && WITH_NEW_INFERENCE.minor == 8) {
                return true
            }
        }
        return isIncompatibleWith(metadataVersionFromLanguageVersion.coerceTo(strict))
    }

    public fun coerceTo(isStrict: Boolean): MetadataVersion {
        val max = if (isStrict) WITH_NEW_INFERENCE else CURRENT_WITHOUT_NEW_INFERENCE
        // Keeps the greater of this and the bound: non-strict 1.9 becomes 2.1.0, while 2.3 stays.
        return if (!max.isGreaterThan(this)) {
            this
        } else {
            max
        }
    }

    /**
     * 1.9 rolls over to 2.0.0; otherwise the minor rises and the patch resets, so 2.0 gives 2.1.0.
     */
    public fun nextVersion(): MetadataVersion =
        if (major == 1 && minor == 9) MetadataVersion(2, 0, 0) else MetadataVersion(major, minor + 1, 0)

    public companion object {
        @JvmField
        public val WITH_NEW_INFERENCE: MetadataVersion = MetadataVersion(2, 0, 0)

        // Must stay after WITH_NEW_INFERENCE, which it reads while the companion initializes; it
        // evaluates to 2.1.0.
        @JvmField
        public val CURRENT_WITHOUT_NEW_INFERENCE: MetadataVersion = WITH_NEW_INFERENCE.nextVersion()

        @JvmField
        public val EMPTY: MetadataVersion = MetadataVersion()
    }
}
