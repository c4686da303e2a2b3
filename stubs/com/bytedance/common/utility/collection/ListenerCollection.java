// Stand-in for the SDK vendor's listener container (ListenerCollection): the same container as CallbackList
// (add/remove/clear, iterable over a snapshot, so a listener may remove itself while the others are called).
package com.bytedance.common.utility.collection;

public class ListenerCollection<E> extends CallbackList<E> {
}
