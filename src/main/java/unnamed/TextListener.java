/*
 * Receives either a single text string or a pair of strings.
 */
package unnamed;

public interface TextListener {
    void onText(String text);

    void onTextPair(String param1, String param2);
}
