package unnamed

/**
 * Base of the MVP event classes; its subclasses add what state they carry.
 */
open class MvpEvent
