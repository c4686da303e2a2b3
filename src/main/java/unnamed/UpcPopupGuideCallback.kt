package unnamed

/** The type that PermissionPopupShower names; it uses no member of it. */
interface UpcPopupGuideCallback
