/*
 * Marker interface that adds no members to ItemSource.
 */
package unnamed;

public interface MonitorConfigSource extends ItemSource {
}
