/*
 * Immutable accessibility settings with a fluent Builder, whose unset fields fall back to the
 * constructor defaults of null, false and null.
 */
package com.bytedance.android.standard.tools.ui

class AccessibilityOptions(
    val contentDescription: String? = null,
    val isAccessibilityHeading: Boolean = false,
    val className: CharSequence? = null
) {
    class Builder {
        private var contentDescription: String? = null
        private var isAccessibilityHeading: Boolean = false
        private var className: CharSequence? = null

        /**
         * Each setter returns the builder via apply so calls chain, and every build call creates a
         * new AccessibilityOptions.
         */
        fun setContentDescription(desc: String) = apply { contentDescription = desc }

        fun setAccessibilityHeading(heading: Boolean) = apply { isAccessibilityHeading = heading }

        fun setClassName(name: CharSequence) = apply { className = name }

        fun build() = AccessibilityOptions(
            contentDescription = contentDescription,
            isAccessibilityHeading = isAccessibilityHeading,
            className = className
        )
    }

}
