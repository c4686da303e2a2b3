package unnamed

/** The type that DialogInfoState names; it uses no member of it. */
interface DialogStateHolder
