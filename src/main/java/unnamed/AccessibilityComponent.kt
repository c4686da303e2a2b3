package unnamed

/** The type that AccessibilityHelper names; it uses no member of it. */
interface AccessibilityComponent
