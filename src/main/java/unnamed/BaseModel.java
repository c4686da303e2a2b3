package unnamed;

/**
 * Marks a model that JsonObjectMapper fills from JSON fields; it has no members.
 */
public interface BaseModel {
}
