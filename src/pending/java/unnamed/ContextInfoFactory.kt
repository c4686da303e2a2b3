/*
 * Builds a font resolve interceptor using the context's font weight adjustment.
 */
package unnamed

import android.content.Context

fun create(context: Context): AndroidFontResolveInterceptor {
    val fontWeightAdjustment = FontWeightProvider.weightAdjustment(context)
    return AndroidFontResolveInterceptor(fontWeightAdjustment)
}
