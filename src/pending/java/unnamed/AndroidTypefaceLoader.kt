/*
 * Builds Android Typeface objects from a family name, weight and style for the typeface cache.
 * Both entry points end in createTypeface. loadTypeface first tries a weighted variant of the
 * family name through createNamedTypeface. It falls back to the plain name when that variant
 * resolves to a default typeface.
 */
package unnamed

import android.graphics.Typeface

import androidx.annotation.VisibleForTesting

@VisibleForTesting
internal class AndroidTypefaceLoader : TypefaceCache {

    private fun createTypeface(
        familyName: String?,
        weight: FontWeight,
        style: Int
    ): Typeface {
        return when {
            // Only a fully default request maps to Typeface.DEFAULT, and any non-normal weight or
            // style or a non-empty family takes the styled path.
            style == FontStyle.Companion.getNormal() &&
                    weight == FontWeight.Companion.getNormal() && familyName.isNullOrEmpty() -> {
                Typeface.DEFAULT
            }

            else -> {
                val typefaceStyle = TypefaceStyleUtils.getAndroidTypefaceStyle(weight, style)
                // Null and empty family names both use the platform default family with the
                // computed style.
                if (familyName.isNullOrEmpty()) {
                    Typeface.defaultFromStyle(typefaceStyle)
                } else {
                    Typeface.create(familyName, typefaceStyle)
                }
            }
        }
    }

    // Returns null when the named family resolves to one of the default typefaces
    private fun createNamedTypeface(
        familyName: String,
        weight: FontWeight,
        style: Int
    ): Typeface? {
        if (familyName.isEmpty()) return null
        val resultTypeface = createTypeface(familyName, weight, style)
        // Two default-based typefaces with the same style are built, and a result equal to either
        // one is treated as not found.
        val comparisonType = Typeface.create(Typeface.DEFAULT, TypefaceStyleUtils.getAndroidTypefaceStyle(weight, style))
        val comparisonDefaultFontFamily = createTypeface(null, weight, style)
        return if (resultTypeface != comparisonType && resultTypeface != comparisonDefaultFontFamily) {
            resultTypeface
        } else {
            null
        }
    }

    override fun loadTypeface(
        name: ResourceFontFamily,
        fontWeight: FontWeight,
        fontStyle: Int
    ): Typeface {
        val finalName = FontFamilyNames.weightedFamilyName(name.name, fontWeight)
        // createTypeface never returns null, so this fallback always yields a typeface.
        return createNamedTypeface(finalName, fontWeight, fontStyle)
            ?: createTypeface(name.name, fontWeight, fontStyle)
    }

    override fun createDefaultTypeface(
        fontWeight: FontWeight,
        fontStyle: Int
    ) = createTypeface(null, fontWeight, fontStyle)
}
