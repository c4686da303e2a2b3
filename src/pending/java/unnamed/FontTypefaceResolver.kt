/*
 * Maps a typeface request to a platform Typeface according to the kind of font family, and wraps
 * it in an immutable result. Generic, missing and resource families are read from a cache created
 * once per resolver. A platform family wrapper delegates to its native typeface holder. The async
 * callback and default-typeface factory are not used here.
 */
package unnamed

import android.graphics.Typeface
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
internal class FontTypefaceResolver {
    private val typefaceCache: TypefaceCache = TypefaceCacheFactory.create()

    fun resolve(
        typefaceRequest: TypefaceRequest,
        platformFontLoader: PlatformFontLoader,
        onAsyncCompletion: (TypefaceResult.Immutable) -> Unit,
        createDefaultTypeface: (TypefaceRequest) -> Any
    ): TypefaceResult? {
        val font = typefaceRequest.fontFamily
        // A null family falls into the generic branch, so only weight and style select the cached
        // typeface.
        val typeface: Typeface = when (font) {
            is GenericFontFamily, null -> {
                typefaceCache.get(
                    weight = typefaceRequest.fontWeight,
                    fontStyle = typefaceRequest.fontStyle
                )
            }
            is ResourceFontFamily -> {
                typefaceCache.getResource(
                    font = typefaceRequest.fontFamily as ResourceFontFamily,
                    weight = typefaceRequest.fontWeight,
                    fontStyle = typefaceRequest.fontStyle
                )
            }
            is PlatformFontFamilyWrapper -> {
                // Unlike the cache branches, this one also passes fontSynthesis.
                val nativeTypefaceHolder =
                    (typefaceRequest.fontFamily as PlatformFontFamilyWrapper).platformTypeface as NativeTypefaceHolder
                nativeTypefaceHolder.getNativeTypeface(
                    typefaceRequest.fontWeight,
                    typefaceRequest.fontStyle,
                    typefaceRequest.fontSynthesis
                )
            }
            else -> return null
        }
        return TypefaceResult.Immutable(typeface)
    }

}
