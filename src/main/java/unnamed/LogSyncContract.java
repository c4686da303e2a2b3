/*
 * Marker interface that adds no members to BaseConfigListener.
 */
package unnamed;

public interface LogSyncContract extends BaseConfigListener {
}
