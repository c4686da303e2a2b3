/*
 * Base class for presenters that hold their view and offer extension functions binding Observable
 * and Completable streams to that view's lifecycle through RxLife. Every helper casts the view to
 * LifecycleOwner, so a view that is not one fails with ClassCastException when a helper is called.
 * The plain variants keep the stream's threads, while the OnMain variants deliver results on the
 * main thread.
 */
package com.bytedance.giantoslib.common.utils.mvp

import androidx.lifecycle.LifecycleOwner
import com.rxjava.rxlife.CompletableLife
import com.rxjava.rxlife.ObservableLife
import com.rxjava.rxlife.RxLife
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

abstract class BasePresenter<V : BaseView>(val view: V) {
    open fun <T : Any> Observable<T>.bindLifeCycle(): ObservableLife<T> {
        return this.`as`(RxLife.`as`(view as LifecycleOwner))
    }


    open fun <T : Any> Observable<T>.bindLifeCycleOnMain(): ObservableLife<T> {
        return this.`as`(RxLife.asOnMain(view as LifecycleOwner))
    }


    open fun <T : Any> Observable<T>.bindLifeCycleIoMain(): ObservableLife<T> {
        // Subscribes upstream on RxJava's io scheduler, then binds with the main-thread variant so
        // results arrive on the main thread.
        return this.subscribeOn(Schedulers.io()).`as`(RxLife.asOnMain(view as LifecycleOwner))
    }


    open fun Completable.bindLifeCycle(): CompletableLife {
        return this.`as`(RxLife.`as`<Unit>(view as LifecycleOwner))
    }


    open fun Completable.bindLifeCycleOnMain(): CompletableLife {
        return this.`as`(RxLife.asOnMain<Unit>(view as LifecycleOwner))
    }


    open fun Completable.bindLifeCycleIoMain(): CompletableLife {
        return this.subscribeOn(Schedulers.io()).`as`(RxLife.asOnMain<Unit>(view as LifecycleOwner))
    }
}
