package unnamed;

/**
 * Helpers of the cloud sync server. The folder popup makes one before it reads the sync time;
 * nothing more is asked of it.
 */
public class CloudServerUtils {
}
