/*
 * Read-only holder for a weighted group with a title, url, tags and an array of TypeHolder items.
 * The getters return the stored arrays themselves, not copies.
 */
package unnamed;

public class ExperimentGroup<T> {
    private TypeHolder<T>[] items;
    private String title;
    private double weight;
    private String url;
    private String[] tags;

    public TypeHolder<T>[] getItems() {
        return items;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String[] getTags() {
        return tags;
    }

    public double getWeight() {
        return weight;
    }
}
