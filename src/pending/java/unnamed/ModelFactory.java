package unnamed;

/**
 * Makes ParsedModel instances either empty or parsed from JSON text.
 */
public class ModelFactory {

    public ParsedModel create() {
        return new ParsedModel();
    }

    public ParsedModel fromJson(String json) {
        return JsonUtils3.fromJson(json, ParsedModel.class);
    }
}
