/*
 * Makes LiveData deliver each set value once: setValue raises a pending flag, and wrapped
 * observers deliver only by clearing it, so one observer gets each value and replays to
 * re-attaching owners are dropped.
 */
package com.mitara.notes.v2.detail

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

open class SingleLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { value ->
            dispatchIfPending(this, observer, value)
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    companion object {
        // Delivers the value only once per setValue call
        private fun <T> dispatchIfPending(
            event: SingleLiveEvent<T>,
            observer: Observer<in T>,
            value: T
        ) {
            // With no active observer the flag stays set, so the next observer to attach gets the
            // held value once.
            if (event.pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }
}
