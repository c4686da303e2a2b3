/*
 * Joins BaseContract and ExtraContract into one type that adds no members of its own.
 */
package unnamed

interface CompositeInterface : BaseContract, ExtraContract
