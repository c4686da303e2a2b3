/*
 * Adapts an android.graphics.Paint to PaintProperties by forwarding each property to helper
 * functions that read or write the wrapped Paint. Most properties hold no state of their own. The
 * blend mode is cached in a field, and pathEffect, shader and colorFilter keep the last assigned
 * object in backing fields, which their getters return. asAndroidPaint hands out the same Paint
 * instance, so changes made directly on it show up in the forwarding getters.
 */
package unnamed

import android.graphics.Paint
import android.graphics.Shader

class AndroidPaint : PaintProperties {

    private var internalPaint: Paint

    private var blendMode: Int

    constructor() : this(createDefaultPaint())

    constructor(internalPaint: Paint) {
        this.internalPaint = internalPaint
        // The cached blend mode starts at the default without being written to the Paint; the
        // hinting setter compares against this cache, so assigning the default first leaves the
        // Paint untouched.
        blendMode = BlendModes.defaultValue()
    }

    override var alpha: Float
        get() = getAlpha(internalPaint)
        set(alpha) {
            setAlpha(internalPaint, alpha)
        }

    override val color: Long
        get() = getColor(internalPaint)

    override fun setColor(color: Long) {
        setColor(internalPaint, color)
    }

    override var strokeWidth: Float
        get() = getStrokeWidth(internalPaint)
        set(strokeWidth) {
            setStrokeWidth(internalPaint, strokeWidth)
        }

    override var strokeMiterLimit: Float
        get() = getStrokeMiter(internalPaint)
        set(strokeMiterLimit) {
            setStrokeMiter(internalPaint, strokeMiterLimit)
        }

    /**
     * Forwards the value to the Paint's stroke cap.
     */
    override fun setFlags(value: Int) {
        setStrokeCap(internalPaint, value)
    }

    /**
     * Reads the Paint's filter quality; setTextAlign below writes it.
     */
    override val textAlign: Int
        get() = getFilterQualityValue(internalPaint)

    override fun setTextAlign(value: Int) {
        setFilterQuality(internalPaint, value)
    }

    /**
     * Gets and sets the cached blend mode; the Paint is written only when BlendModes.isSameValue
     * reports the new value differs from the cache.
     */
    override var hinting: Int
        get() = blendMode
        set(value) {
            if (!BlendModes.isSameValue(blendMode, value)){
                blendMode = value
                setBlendMode(internalPaint, value)
            }
        }

    /**
     * The getter returns the stored object, not a value read back from the Paint.
     */
    override var pathEffect: PathEffect? = null
        set(pathEffect) {
            setPathEffect(internalPaint, pathEffect)
            field = pathEffect
        }


    override var shader: Shader? = null
        set(value) {
            field = value
            setShader(internalPaint, value)
        }

    override var colorFilter: ColorFilter? = null
        set(colorFilter) {
            field = colorFilter
            setColorFilter(internalPaint, colorFilter)
        }

    override var strokeJoin: Int
        get() = getStrokeJoinValue(internalPaint)
        set(strokeJoin) {
            setStrokeJoin(internalPaint, strokeJoin)
        }

    /**
     * Reads and writes the Paint's style through these helpers.
     */
    override var filterQuality: Int
        get() = getStyleValue(internalPaint)
        set(filterQuality) {
            setStyle(internalPaint, filterQuality)
        }

    override fun asAndroidPaint(): Paint {
        return internalPaint
    }
}
