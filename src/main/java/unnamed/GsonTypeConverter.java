package unnamed;

/**
 * Named by @TypeConverter on the remote settings whose stored value is a JSON string read with Gson
 * (RagSettings).
 */
public class GsonTypeConverter {
}
