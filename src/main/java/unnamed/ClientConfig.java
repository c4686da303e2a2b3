package unnamed;

/**
 * The client configuration a ClientFactory supplies (nothing reads a member of it).
 */
public interface ClientConfig {
}
