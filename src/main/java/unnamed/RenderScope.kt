package unnamed

/** The type CallbackComponent names; it uses no member of it. */
interface RenderScope
