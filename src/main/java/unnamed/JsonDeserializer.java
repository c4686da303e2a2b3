/*
 * Turns a JSON string into a value of the given reflective Type, with T chosen by the caller.
 */
package unnamed;

import java.lang.reflect.Type;

public interface JsonDeserializer {
    <T> T fromJson2(String jsonStr, Type type);
}
