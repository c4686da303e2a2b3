package unnamed;

/**
 * Non-final instance methods let a subclass override how elements are created.
 */
public class ElementFactory {
  /** Creates a new instance of <code>Element</code>. */
  public Element create() {
    return new Element();
  }

  /**
   * Creates a new instance of <code>Element</code> from the given string.
   *
   * @param tag the value passed to the new element.
   */
  public Element create(String tag) {
    return new Element(tag);
  }
}
