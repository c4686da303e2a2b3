/*
 * Abstract ObservableBase bound to UserInfoHolder, declaring no members of its own.
 */
package unnamed;

public abstract class TrafficObserverList extends ObservableBase<UserInfoHolder> {
}
