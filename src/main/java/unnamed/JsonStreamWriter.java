package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Writes org.json objects and arrays as JSON text to a Writer, keeping the nesting state on a stack.
public class JsonStreamWriter {
    private final List<State> stack = new ArrayList<>();
    private final Writer writer;

    /**
     * Writes the whole array, then flushes. The writer is left open, so the caller still owns it.
     */
    public static void writeArray(JSONArray params, Writer writer) throws Throwable {
        new JsonStreamWriter(writer).writeArrayItems(params);
        writer.flush();
    }

    /**
     * Same as writeArray but for an object; only flushes, never closes.
     */
    public static void writeObject(JSONObject response, Writer writer) throws Throwable {
        new JsonStreamWriter(writer).writeObjectEntries(response);
        writer.flush();
    }

    /**
     * Creates a new instance that writes a JSON-encoded stream to {@code out}.
     */
    private JsonStreamWriter(Writer out) {
        this.writer = out;
    }

    /**
     * Nested arrays and objects return before beforeValue here, because open() already emits the
     * separator. Running both would write it twice.
     */
    private JsonStreamWriter value(Object method) throws JSONException, IOException {
        if (method instanceof JSONArray) {
            writeArrayItems((JSONArray) method);
            return this;
        }
        if (method instanceof JSONObject) {
            writeObjectEntries((JSONObject) method);
            return this;
        }

        beforeValue();

        // Both Java null and the org.json NULL sentinel are written as the bare literal null.
        if (method == null || method == JSONObject.NULL) {
            writer.write("null");
        } else if (method instanceof Boolean) {
            writer.write(String.valueOf(method));
        } else if (method instanceof Number) {
            // org.json formatting; NaN and infinite values are rejected with JSONException.
            writer.write(JSONObject.numberToString((Number) method));
        } else {
            // Any other type, such as String or Character, is written quoted from its toString().
            string(method.toString());
        }

        return this;
    }

    private void writeObjectEntries(JSONObject response) throws IOException, JSONException {
        object();
        // Entries come out in whatever order keys() iterates.
        for (Iterator<String> i = response.keys(); i.hasNext();) {
            String name = i.next();
            Object value = response.get(name);
            key(name).value(value);
        }
        endObject();
    }

    private void writeArrayItems(JSONArray array) throws IOException, JSONException {
        array();
        for (int i = 0; i < array.length(); i++) {
            value(array.get(i));
        }
        endArray();
    }

    /**
     * Begins encoding a new object. Each call to this method must be paired
     * with a call to {@link #endObject}.
     */
    private JsonStreamWriter object() throws JSONException, IOException {
        return open(State.EMPTY_OBJECT, "{");
    }

    /**
     * Begins encoding a new array. Each call to this method must be paired
     * with a call to {@link #endArray}.
     */
    private JsonStreamWriter array() throws JSONException, IOException {
        return open(State.EMPTY_ARRAY, "[");
    }

    /**
     * Enters a new scope and appends the given bracket.
     */
    private JsonStreamWriter open(State empty, String openBracket) throws JSONException, IOException {
        beforeValue();
        stack.add(empty);
        writer.write(openBracket);
        return this;
    }

    /**
     * Encodes the key (property name) to be used in the subsequent value.
     *
     * @param name the name of the forthcoming value. This value must be
     *      non-null.
     * @return this writer.
     */
    private JsonStreamWriter key(String name) throws JSONException, IOException {
        beforeKey();
        string(name);
        return this;
    }

    /**
     * Ends the current object scope.
     */
    private JsonStreamWriter endObject() throws JSONException, IOException {
        return close(State.EMPTY_OBJECT, State.NONEMPTY_OBJECT, "}");
    }

    /**
     * Ends the current array scope.
     */
    private JsonStreamWriter endArray() throws JSONException, IOException {
        return close(State.EMPTY_ARRAY, State.NONEMPTY_ARRAY, "]");
    }

    /**
     * Leaves the current scope and appends the given bracket. The state of the
     * scope is not checked.
     */
    private JsonStreamWriter close(State empty, State nonempty, String closeBracket) throws JSONException, IOException {
        // Fails with IndexOutOfBoundsException on an empty stack, before the bracket is written.
        // The empty and nonempty arguments are not compared.
        peek();

        stack.remove(stack.size() - 1);
        writer.write(closeBracket);
        return this;
    }

    /**
     * Returns the value on the top of the stack.
     */
    private State peek() {
        return stack.get(stack.size() - 1);
    }

    /**
     * Replace the value on the top of the stack with the given value.
     */
    private void replaceTop(State topOfStack) {
        stack.set(stack.size() - 1, topOfStack);
    }

    private void string(String name) throws IOException {
        writer.write("\"");
        for (int i = 0, length = name.length(); i < length; i++) {
            char c = name.charAt(i);
            switch (c) {
                case '"':
                case '\\':
                case '/':
                    writer.write('\\');
                    writer.write(c);
                    break;

                case '\t':
                    writer.write("\\t");
                    break;

                case '\b':
                    writer.write("\\b");
                    break;

                case '\n':
                    writer.write("\\n");
                    break;

                case '\r':
                    writer.write("\\r");
                    break;

                case '\f':
                    writer.write("\\f");
                    break;

                default:
                    if (c <= 0x1F) {
                        writer.write(String.format("\\u%04x", (int) c));
                    } else {
                        writer.write(c);
                    }
                    break;
            }
        }
        writer.write("\"");
    }

    /**
     * An empty stack means a top-level value, so no separator is written. Inside an object a value
     * is accepted only right after a key. Writing one from EMPTY_OBJECT or NONEMPTY_OBJECT fails.
     */
    private void beforeValue() throws JSONException, IOException {
        if (stack.isEmpty()) {
            return;
        }

        State context = peek();
        // The first element gets no comma; marking the scope nonempty makes every later element
        // get one.
        if (context == State.EMPTY_ARRAY) {
            replaceTop(State.NONEMPTY_ARRAY);
        } else if (context == State.NONEMPTY_ARRAY) {
            writer.write(',');
        } else if (context == State.DANGLING_KEY) {
            // Completes "key": and moves to NONEMPTY_OBJECT, so the next key is preceded by a
            // comma, e.g. {"a":1,"b":2}.
            writer.write(":");
            replaceTop(State.NONEMPTY_OBJECT);
        } else if (context != State.NULL) {
            throw new JSONException("Nesting problem");
        }
    }

    /**
     * Keys are legal only directly inside an object. peek() on an empty stack throws
     * IndexOutOfBoundsException.
     */
    private void beforeKey() throws JSONException, IOException {
        State context = peek();
        if (context == State.NONEMPTY_OBJECT) {
            writer.write(',');
        } else if (context != State.EMPTY_OBJECT) { // not in an object!
            throw new JSONException("Nesting problem");
        }
        // The value that follows must see DANGLING_KEY to write the colon.
        replaceTop(State.DANGLING_KEY);
    }

    @Override public String toString() {
        return "";
    }

    /**
     * Lexical scoping elements within this writer, necessary to insert the
     * appropriate separator characters (ie. commas and colons) and to detect
     * nesting errors.
     */
    enum State {
        EMPTY_ARRAY,
        NONEMPTY_ARRAY,
        EMPTY_OBJECT,
        /**
         * A key has been written and its value has not.
         */
        DANGLING_KEY,
        NONEMPTY_OBJECT,
        NULL
    }
}
