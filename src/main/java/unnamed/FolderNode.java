/*
 * Holds one node of a tree: a name, a path, a tag array, a ratio and an array of child nodes of
 * the same type, each exposed through a plain getter.
 */
package unnamed;

public class FolderNode<T> {
     private FolderNode<T>[] children;

     private String name;

     private String path;

     private String[] tags;

     private double ratio;

    public FolderNode<T>[] getChildren() {
        return children;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String[] getTags() {
        return tags;
    }

    public double getRatio() {
        return ratio;
    }
}
