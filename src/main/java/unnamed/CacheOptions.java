/*
 * Mutable cache settings: disabled, 200 entries and 24-hour expiry by default.
 */
package unnamed;

public class CacheOptions {
    public boolean enabled = false;
    public int maxEntries = 200;
    public long expiryHours = 24L;
}
