/*
 * Receives one Segment at a time, together with its index.
 */
package unnamed

interface SegmentCallback {
    fun onSegment(segment: Segment<*>, index: Int)
}
