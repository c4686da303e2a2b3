/*
 * Each of the seven properties throws NullPointerException whenever it is read, so no instance
 * ever yields a title, delay or other value.
 */
package unnamed

class StubHolder {

    val title: String get() { throw NullPointerException() }
    val subtitle: String? get() { throw NullPointerException() }
    val timeoutMillis: Long get() { throw NullPointerException() }
    val iconUrl: String? get() { throw NullPointerException() }
    val delayMillis: Long get() { throw NullPointerException() }
    val label: String? get() { throw NullPointerException() }
    val message: String? get() { throw NullPointerException() }
}
