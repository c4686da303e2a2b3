/*
 * Implements AccessibilityComponent and keeps the platform AccessibilityManager, looked up from
 * the given context when constructed.
 */
package unnamed

import android.content.Context
import android.view.accessibility.AccessibilityManager

class AccessibilityHelper(context: Context) : AccessibilityComponent {

    private val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

    private companion object
}
