package unnamed;

/**
 * Creates new instances of items
 *
 */
public class ItemFactory  {
	/**
	 * Creates an item with the no-argument constructor
	 */
	public TextItem  createItem() {
		// Each call returns a new TextItem; nothing is cached.
		return new TextItem();
	}

	/**
	 * Creates an item from the given string
	 */
	public TextItem  createItemWithName(String inName) {
		return new TextItem(inName);
	}
}
