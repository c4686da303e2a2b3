/*
 * An interface that extends AppContextBase and declares no members of its own.
 */
package unnamed;

public interface AppContext2 extends AppContextBase {
}
