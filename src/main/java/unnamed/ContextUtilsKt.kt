/*
 * Android Context and Resources helpers: memory-based sizing values from ActivityManager, drawable
 * loaders that throw instead of returning null, and lookup of the Lifecycle behind a possibly
 * wrapped Context. The functions keep no shared state. loadDrawableFromXml relies on
 * getResourceDrawable for its fallback paths. Both ActivityManager readers fall back to fixed
 * defaults when the service or its values cannot be read.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.Xml
import androidx.annotation.DrawableRes
import androidx.annotation.XmlRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

fun Context.getCacheRatio(): Double {
    return try {
        // The !! throws when no ActivityManager is returned; the catch below turns that, or any
        // other failure, into the 0.2 ratio.
        val activityManager = ContextCompat.getSystemService(this, ActivityManager::class.java)!!
        if (activityManager.isLowRamDevice) 0.15 else 0.2
    } catch (e: Exception) {
        0.2
    }
}

val Context.application: Context
    get() = applicationContext

fun Context.getContextDrawable(@DrawableRes resId: Int): Drawable =
    checkNotNull(AppCompatResources.getDrawable(this, resId)) {
        "Invalid resource ID: $resId"
    }

fun Resources.getResourceDrawable(
    @DrawableRes resId: Int,
    theme: Resources.Theme?
): Drawable {
    return checkNotNull(ResourcesCompat.getDrawable(this, resId, theme)) {
        "Invalid resource ID: $resId"
    }
}

@SuppressLint("ResourceType")
fun Context.loadDrawableFromXml(resources: Resources, @DrawableRes @XmlRes resId: Int): Drawable {
    val xml = resources.getXml(resId)
    var type = xml.next()
    // Skips prolog events until the root element, so that xml.name below is the root tag; reaching
    // the end of the document first is reported as an XmlPullParserException.
    while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
        type = xml.next()
    }
    if (type != XmlPullParser.START_TAG) {
        throw XmlPullParserException("No start tag found.")
    }

    // From API N the resource is resolved entirely by getResourceDrawable. Below N, vector and
    // animated-vector roots are inflated by the compat classes from the already positioned parser,
    // using this Context's theme.
    val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        resources.getResourceDrawable(resId, theme)
    } else {
        when (xml.name) {
            "vector" -> VectorDrawableCompat.createFromXmlInner(
                resources,
                xml,
                Xml.asAttributeSet(xml),
                theme
            )
            "animated-vector" -> AnimatedVectorDrawableCompat.createFromXmlInner(
                this,
                resources,
                xml,
                Xml.asAttributeSet(xml),
                theme
            )
            else -> resources.getResourceDrawable(resId, theme)
        }
    }

    return drawable
}

/**
 * Unwraps ContextWrapper layers through baseContext until one is a LifecycleOwner. A null
 * receiver, or a non-wrapper Context without a lifecycle, yields null.
 */
fun Context?.getLifecycle(): Lifecycle? {
    var wrapper = this

    do {
        if (wrapper is LifecycleOwner) {
            return wrapper.lifecycle
        }

        if (wrapper !is ContextWrapper) {
            return null
        }

        wrapper = wrapper.baseContext
    } while (true)
}

val Context.memoryLimitBytes: Long
    get() {
        var memory = 256

        try {
            val activityManager = ContextCompat.getSystemService(this, ActivityManager::class.java)!!
            // The tested flag bit selects largeMemoryClass over memoryClass; both values are in
            // megabytes.
            val largeHeap = applicationInfo.flags and 0x100000 != 0
            memory = if (largeHeap) {
                activityManager.largeMemoryClass
            } else {
                activityManager.memoryClass
            }
        } catch (e: Exception) {
            // Return the default if we can't read the memory class.
        }

        // 1024L makes the product a Long, so large memory classes cannot overflow Int; the default
        // of 256 gives 256 * 1024 * 1024 = 268,435,456 bytes.
        return memory * 1024L * 1024
    }
