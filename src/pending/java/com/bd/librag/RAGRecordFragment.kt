package com.bd.librag

import java.util.Comparator
import unnamed.cm2
import unnamed.dm2
import unnamed.x78
import unnamed.zx0

class RAGRecordFragment {
    // Orders x78 entries by their key, largest first.
    class DescendingComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Passing o2 before o1 reverses the order. Any element that is not an x78 throws
            // ClassCastException.
            return zx0.OooO0Oo((o2 as x78).OooO00o(), (o1 as x78).OooO00o())
        }
    }

    // Emits true for each upstream KnbInfo that is present, false for each null.
    class NonNullFlow(private val delegate: cm2<KnbInfo?>) : cm2<Boolean> {

        override suspend fun OooO00o(collector: dm2<Boolean>) {
            delegate.OooO00o(NullCheckCollector(delegate = collector))
        }

        class NullCheckCollector<T>(
            private val delegate: dm2<Boolean>,
        ) : dm2<T> {

            override suspend fun emit(value: T) {
                // Every upstream value, null included, yields exactly one Boolean, so the output
                // keeps the source's count and order.
                delegate.emit(value != null)
            }
        }
    }
}
