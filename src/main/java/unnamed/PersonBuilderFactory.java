/*
 * Returns a new android.app.Person.Builder on every call; nothing is cached or shared.
 */
package unnamed;

import android.app.Person;

public final class PersonBuilderFactory {

    public static Person.Builder newBuilder() {
        return new Person.Builder();
    }
}
