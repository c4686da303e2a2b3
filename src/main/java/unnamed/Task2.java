/*
 * Contract for handlers that process a Tagged message and report a tag string.
 */
package unnamed;

public interface Task2 {

    void process(Tagged message);

    String getTag();
}
