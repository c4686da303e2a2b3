package unnamed

/** The type DialogInfoState names; it uses no member of it. */
interface DialogStateHolder
