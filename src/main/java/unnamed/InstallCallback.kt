package unnamed

/** The type that MainHandlerTask names; it uses no member of it. */
interface InstallCallback
