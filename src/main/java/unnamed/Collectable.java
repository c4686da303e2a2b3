/*
 * Interface with one no-argument method, doCollect, for implementers to supply.
 */
package unnamed;

public interface Collectable {
    void doCollect();
}
