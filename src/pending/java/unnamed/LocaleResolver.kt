/*
 * Turns language tags into Locale objects and exposes the platform's default locale list as a
 * LocaleList2. resolve logs an error for tags that parse to the undetermined locale but still
 * returns that locale. getCurrent caches the converted list and rebuilds it only when the platform
 * returns a different LocaleList instance.
 */
package unnamed

import android.os.Build
import android.os.LocaleList
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred
import java.util.ArrayList
import java.util.Locale

@RequiresApi(Build.VERSION_CODES.N)
@StabilityInferred(parameters = 0)
class LocaleResolver : LocaleDelegate {

    /**
     * Platform list that the cached conversion was made from, compared by identity, not by
     * content.
     */
    private var cachedList: LocaleList? = null

    private var cachedLocaleList: LocaleList2? = null

    /**
     * Guards both cache fields so they are checked and replaced together.
     */
    private val lock: SynchronizedObject = makeSynchronizedObject()

    override fun resolve(languageTag: String): Locale {
        val resolved: Locale = Locale.forLanguageTag(languageTag)

        // forLanguageTag yields the undetermined locale for ill-formed input, such as a tag using
        // underscores.
        when (resolved.toLanguageTag() == "und") {
            true -> {
                Log.e(
                    TAG,
                    "The language tag $languageTag is not well-formed. " +
                            "Locale is resolved to Undetermined. " +
                            "Note that underscore '_' is not a valid subtag delimiter and must be replaced with '-'."
                )
            }

            else -> {}
        }

        return resolved
    }

    override fun getCurrent(): LocaleList2 {
        val platformLocaleList: LocaleList = LocaleList.getDefault()

        synchronized(lock) {
            val current: LocaleList2? = cachedLocaleList
            if (current != null && platformLocaleList === cachedList) {
                return current
            }

            val size: Int = platformLocaleList.size()

            val locales: ArrayList<Locale2> = ArrayList(size)

            // Keeps the platform order, wrapping each entry in Locale2.
            for (i: Int in 0 until size step 1) {
                val locale: Locale2 = Locale2(locale = platformLocaleList.get(i))
                locales.add(element = locale)
            }

            val localeList: LocaleList2 = LocaleList2(locales = locales)

            cachedList = platformLocaleList
            cachedLocaleList = localeList

            return localeList
        }
    }
}
