/*
 * Marker type joining SerializationEncoder and u11 into one interface, adding no members.
 */
package unnamed

interface CombinedCallback : SerializationEncoder, u11
