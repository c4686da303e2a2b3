/*
 * Describes an event by id and name, with optional JSON extra, a validity check and an enabled
 * flag.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface EventPayload {
  String getId();

  String getName();

  @Nullable
  JSONObject getExtra();

  boolean isValid(@Nullable JSONObject extra);

  boolean isEnabled();
}
