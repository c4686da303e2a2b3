package unnamed

/** The type that BaseOutput names; it uses no member of it. */
interface InstructionSource
