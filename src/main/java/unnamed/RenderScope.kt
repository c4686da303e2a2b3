package unnamed

/** The type that CallbackComponent names; it uses no member of it. */
interface RenderScope
