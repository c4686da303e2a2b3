package unnamed

/** The type AccessibilityHelper names; it uses no member of it. */
interface AccessibilityComponent
