package unnamed;

/**
 * Marks a pay-side model that the JSON settings reader fills from its fields; it has no members.
 */
public interface PayTypeSource {
}
