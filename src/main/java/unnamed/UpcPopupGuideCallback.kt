package unnamed

/** The type PermissionPopupShower names; it uses no member of it. */
interface UpcPopupGuideCallback
