package unnamed

/** The type MainHandlerTask names; it uses no member of it. */
interface InstallCallback
