/*
 * Callback that receives a single DocumentData value when one is delivered.
 */
package unnamed;

public interface DocumentCallback {
    void onDocument(DocumentData document);
}
