/*
 * Creates up to eight EdgeEffects on demand, one per edge or corner, all tinted with glowColor,
 * and keeps them sized to the composable. setSize stores the size and resizes effects that already
 * exist, while effects created later pick it up in createEffect. The left, right, topStart and
 * topEnd effects get width and height swapped. The stretched and animating checks read the backing
 * fields, so they return false for an effect never accessed and never create one.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect
import androidx.annotation.ColorInt

/**
 * Holds the [EdgeEffect]s used to draw overscroll at the edges of a composable. Each effect is
 * created lazily on first access.
 */
internal class OverscrollEffects(
    private val context: Context,
    @ColorInt private val glowColor: Int,
) {
    /**
     * Null until topEffect is first read. The same pattern holds for every backing field below.
     */
    private var _topEffect: EdgeEffect? = null
    val topEffect: EdgeEffect
        get() = _topEffect ?: createEffect().also { _topEffect = it }

    private var _bottomEffect: EdgeEffect? = null
    val bottomEffect: EdgeEffect
        get() = _bottomEffect ?: createEffect().also { _bottomEffect = it }

    private var _leftEffect: EdgeEffect? = null
    val leftEffect: EdgeEffect
        get() = _leftEffect ?: createEffect().also {
            _leftEffect = it
            // createEffect has already applied width by height, and this overrides it with the
            // swapped pair. For example, 1080×1920 becomes 1920×1080.
            if (size != IntSize.Zero) it.setSize(size.height, size.width)
        }

    private var _rightEffect: EdgeEffect? = null
    val rightEffect: EdgeEffect
        get() = _rightEffect ?: createEffect().also {
            _rightEffect = it
            if (size != IntSize.Zero) it.setSize(size.height, size.width)
        }

    private var _startEffect: EdgeEffect? = null
    val startEffect: EdgeEffect
        get() = _startEffect ?: createEffect().also { _startEffect = it }

    private var _endEffect: EdgeEffect? = null
    val endEffect: EdgeEffect
        get() = _endEffect ?: createEffect().also { _endEffect = it }

    private var _topStartEffect: EdgeEffect? = null
    val topStartEffect: EdgeEffect
        get() = _topStartEffect ?: createEffect().also {
            _topStartEffect = it
            if (size != IntSize.Zero) it.setSize(size.height, size.width)
        }

    private var _topEndEffect: EdgeEffect? = null
    val topEndEffect: EdgeEffect
        get() = _topEndEffect ?: createEffect().also {
            _topEndEffect = it
            if (size != IntSize.Zero) it.setSize(size.height, size.width)
        }

    /**
     * Stays IntSize.Zero until setSize is called. Effects created before then keep their default
     * size until the next setSize.
     */
    private var size: IntSize = IntSize.Zero

    /**
     * Builds each effect with the context and colour, applying the stored size unless it is still
     * zero.
     */
    private fun createEffect(): EdgeEffect {
        @Suppress("DEPRECATION")
        return EdgeEffectFactory.create(context).apply {
            color = glowColor
            // The size is still zero until setSize has been called.
            if (size != IntSize.Zero) {
                setSize(size.width, size.height)
            }
        }
    }

    /**
     * An effect counts as stretched when its distance, read through EdgeEffectFactory, is
     * non-zero.
     */
    val isTopStretched: Boolean get() = _topEffect.let { if (it == null) false else EdgeEffectFactory.getDistance(it) != 0f }

    val isBottomStretched: Boolean get() = _bottomEffect.let { if (it == null) false else EdgeEffectFactory.getDistance(it) != 0f }

    val isLeftStretched: Boolean get() = _leftEffect.let { if (it == null) false else EdgeEffectFactory.getDistance(it) != 0f }

    val isRightStretched: Boolean get() = _rightEffect.let { if (it == null) false else EdgeEffectFactory.getDistance(it) != 0f }

    val isStartStretched: Boolean get() = _startEffect.let { if (it == null) false else EdgeEffectFactory.getDistance(it) != 0f }

    val isEndStretched: Boolean get() = _endEffect.let { if (it == null) false else EdgeEffectFactory.getDistance(it) != 0f }

    val isTopEndStretched: Boolean get() = _topEndEffect.let { if (it == null) false else EdgeEffectFactory.getDistance(it) != 0f }

    val isTopStartStretched: Boolean get() = _topStartEffect.let { if (it == null) false else EdgeEffectFactory.getDistance(it) != 0f }

    /**
     * Animating means the effect has not finished.
     */
    val isTopAnimating: Boolean get() = _topEffect.let { if (it == null) false else !it.isFinished }

    val isBottomAnimating: Boolean get() = _bottomEffect.let { if (it == null) false else !it.isFinished }

    val isLeftAnimating: Boolean get() = _leftEffect.let { if (it == null) false else !it.isFinished }

    val isRightAnimating: Boolean get() = _rightEffect.let { if (it == null) false else !it.isFinished }

    /**
     * Records the size for effects created later and resizes existing ones, swapping axes for the
     * same four effects as their getters.
     */
    fun setSize(size: IntSize) {
        this.size = size
        _topEffect?.setSize(size.width, size.height)
        _bottomEffect?.setSize(size.width, size.height)
        _leftEffect?.setSize(size.height, size.width)
        _rightEffect?.setSize(size.height, size.width)
        _startEffect?.setSize(size.width, size.height)
        _endEffect?.setSize(size.width, size.height)
        _topStartEffect?.setSize(size.height, size.width)
        _topEndEffect?.setSize(size.height, size.width)
    }
}
