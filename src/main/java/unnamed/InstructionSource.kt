package unnamed

/** The type BaseOutput names; it uses no member of it. */
interface InstructionSource
