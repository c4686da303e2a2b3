/*
 * Turns a font family, weight, style and synthesis into a typeface state. Each input first passes
 * through the interceptor, then the request goes to the request cache. On a miss, the font-list
 * adapter is tried, and if it returns null the platform adapter is tried next. Both adapters
 * receive the async completion callback and the re-resolving loader.
 */
package unnamed

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class TypefaceResolver(
    val platformFontLoader: PlatformFontLoader,
    private val platformResolveInterceptor: PlatformResolveInterceptor = PlatformResolveInterceptor.defaultInterceptor(),
    private val typefaceRequestCache: TypefaceRequestCache = sharedTypefaceRequestCache(),
    private val fontListFontFamilyTypefaceAdapter: FontListFontFamilyTypefaceAdapter =
        FontListFontFamilyTypefaceAdapter(sharedFontListCache()),
    private val platformFamilyTypefaceAdapter: FontTypefaceResolver = FontTypefaceResolver()
) : FontFamily.Resolver {

    // Resolves the request again with the font family cleared
    private val typefaceLoader: Function1<TypefaceRequest, Any> =
        { typefaceRequest -> resolveTypeface(typefaceRequest.copy(null)).value }

    override fun resolve(
        fontFamily: FontFamily?,
        fontWeight: FontWeight,
        fontStyle: Int,
        fontSynthesis: Int
    ): BoolState<Any> {
        // The loader's cache key is part of the request handed to runCached, so results from
        // different loaders are cached apart.
        return resolveTypeface(
            TypefaceRequest(
                platformResolveInterceptor.interceptFontFamily(fontFamily),
                platformResolveInterceptor.interceptFontWeight(fontWeight),
                platformResolveInterceptor.interceptFontStyle(fontStyle),
                platformResolveInterceptor.interceptFontSynthesis(fontSynthesis),
                platformFontLoader.cacheKey
            )
        )
    }

    private fun resolveTypeface(typefaceRequest: TypefaceRequest): BoolState<Any> {
        return typefaceRequestCache.runCached(
            typefaceRequest
        ) { onAsyncCompletion: (TypefaceResult) -> Unit ->
            val resolved = fontListFontFamilyTypefaceAdapter.resolve(
                typefaceRequest,
                platformFontLoader,
                onAsyncCompletion,
                typefaceLoader
            ) ?: platformFamilyTypefaceAdapter.resolve(
                typefaceRequest,
                platformFontLoader,
                onAsyncCompletion,
                typefaceLoader
            )

            // Reached only when both adapters return null, and it then throws an
            // IllegalStateException with this message.
            checkNotNull(resolved) { "Could not load font" }
        }
    }
}
