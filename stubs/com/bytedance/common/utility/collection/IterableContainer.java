// Stand-in for the SDK vendor's listener container (IterableContainer): the same container as CallbackList
// (add/remove/clear, iterable over a snapshot, so a listener may remove itself while the others are called).
package com.bytedance.common.utility.collection;

public class IterableContainer<E> extends CallbackList<E> {
}
