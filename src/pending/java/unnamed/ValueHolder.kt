/*
 * A ValueHolderBase subclass whose constructor only subclasses can call with the initial value.
 */
package unnamed

abstract class ValueHolder<T> protected constructor(value: T) : ValueHolderBase<T>(value)
