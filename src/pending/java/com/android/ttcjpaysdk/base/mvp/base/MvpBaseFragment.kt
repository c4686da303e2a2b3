/*
 * Pairs each subclass with a presenter and, optionally, an event-bus subscription. The presenter
 * type is the first type argument of the subclass's direct superclass; it is instantiated by
 * reflection and attached with createModel() and this fragment as its view. It exists from
 * onAttach, is detached and dropped in onDestroyView, and is rebuilt in onCreateView when missing.
 * The observer is registered on each view creation, unregistered on each view destruction, and
 * forwards events to onEvent2.
 */
package com.android.ttcjpaysdk.base.mvp.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.framework.BaseFragment
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.BasePresenter
import unnamed.Event
import unnamed.EventBus3
import unnamed.EventObserver
import unnamed.IModel
import unnamed.IView

abstract class MvpBaseFragment<P : BasePresenter<out IModel, out IView>> : BaseFragment(), IView {

    /**
     * This is null when reflection fails, or between onDestroyView and the next view creation;
     * subclasses can read it but not assign it.
     */
    protected var mPresenter: P? = null
        private set
    /**
     * A new observer is built on every registerEventObserver call, and unregister uses the latest
     * one.
     */
    private lateinit var mObserver: EventObserver


    @Suppress("UNCHECKED_CAST")
    private fun <T> createPresenter(): T? {
        try {
            val genSuper: Type? = this::class.java.genericSuperclass
            genSuper?.run {
                if (this is ParameterizedType) {
                    return (actualTypeArguments[0] as Class<T>).newInstance()
                }
                return null
            }
        } catch (e: Exception) {
        }
        return null
    }

    protected abstract fun createModel(): IModel?

    private fun registerEventObserver() {
        mObserver = object : EventObserver{
            override fun getSubscribedEvents(): Array<out Class<out Event>> {
                // The !! holds because the observer is registered only after getSubscribedEvents
                // returned a non-empty array.
                return this@MvpBaseFragment.getSubscribedEvents()!!
            }

            override fun onEvent(event: Event) {
                onEvent2(event)
            }
        }

        // Null or empty subscriptions register nothing, so getSubscribedEvents must give the same
        // answer at view creation and destruction for the unregister to match.
        getSubscribedEvents()?.run {
            if (isNotEmpty()) {
                EventBus3.register(mObserver)
            }
        }
    }

    private fun unregisterEventObserver() {
        getSubscribedEvents()?.run {
            if (isNotEmpty()) {
                EventBus3.unregister(mObserver)
            }
        }
    }

    /**
     * Override to subscribe; the default null means no registration.
     */
    open fun getSubscribedEvents(): Array<out Class<out Event>>? {
        return null
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        // The presenter is created on attach, and again in onCreateView when onDestroyView has
        // dropped it.
        mPresenter = createPresenter()

        mPresenter?.attachView(createModel(), this)
    }


    open fun onEvent2(event: Event) {

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mPresenter == null) {
            mPresenter = createPresenter()
            mPresenter?.attachView(createModel(), this)
        }
        registerEventObserver()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Returns the host activity as context, or null while detached.
     */
    override fun getContext(): Context? {
        return if (activity == null){
            null
        } else {
            activity
        }
    }

    override fun onDestroyView() {
        // The presenter is detached before the observer is unregistered and before the parent
        // tears down the view.
        mPresenter?.run {
            detachView()
            mPresenter = null
        }
        unregisterEventObserver()
        super.onDestroyView()
    }


}
