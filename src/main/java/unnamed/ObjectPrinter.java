/*
 * Converts between JSON text and objects through one Gson instance created when the class loads.
 */
package unnamed;

import com.google.gson.Gson;

public class ObjectPrinter
{
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz)
    {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object src)
    {
        return gson.toJson(src);
    }
}
