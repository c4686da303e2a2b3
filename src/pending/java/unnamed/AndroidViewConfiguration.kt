/*
 * Adapts an Android ViewConfiguration to the ColorSpec interface. Timeouts come from static
 * platform values, and sizes and velocities come from the wrapped instance's display-scaled
 * values.
 */
package unnamed

import android.os.Build
import android.view.ViewConfiguration

class AndroidViewConfiguration(private val viewConfiguration: ViewConfiguration) : ColorSpec {
    /**
     * This is a static platform value, so it is the same for every instance and ignores the
     * wrapped configuration.
     */
    override val doubleTapTimeout: Long
        get() = ViewConfiguration.getDoubleTapTimeout().toLong()

    /**
     * This is a fixed constant and is not read from the platform.
     */
    override val doubleTapMinTime: Long
        get() = 40L

    override val longPressTimeout: Long
        get() = ViewConfiguration.getLongPressTimeout().toLong()

    /**
     * Only API 34 and later read the platform value; older versions use the interface default.
     */
    override val minimumFlingVelocity: Float
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ViewConfigurationApi34.minimumFlingVelocity(viewConfiguration)
            else super.minimumFlingVelocity

    override val maximumFlingVelocity: Float
        get() = viewConfiguration.scaledMaximumFlingVelocity.toFloat()

    /**
     * Always uses the interface default and never consults the wrapped configuration.
     */
    override val minimumTouchTarget: Long
        get() = super.minimumTouchTarget

    override val touchSlop: Float
        get() = viewConfiguration.scaledTouchSlop.toFloat()

    override val scaledMinimumFlingVelocity: Float
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) ViewConfigurationApi34.scaledMinimumFlingVelocity(viewConfiguration)
            else super.scaledMinimumFlingVelocity
}
