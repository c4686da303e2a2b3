/*
 * An open, module-internal subclass of FrequencyBase that adds no members.
 */
package unnamed

internal open class LegacyFrequencySystem : FrequencyBase()
