/*
 * Dialog-fragment counterpart of the MVP base. It builds a presenter from the first type argument
 * and a logger from the second by reflection, attaches the presenter to createModel() and this
 * view, and manages an event-bus observer whose events reach onEvent. Both objects are made in
 * onAttach, cleared in onDestroyView and rebuilt in onCreateView if cleared, so they exist from
 * view creation until view destruction whenever reflection succeeds. View creation then passes to
 * BaseDialogFragment, which restores data and runs the setup hooks. Each lifecycle step is logged
 * under one tag.
 */
package com.android.ttcjpaysdk.base.mvp.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.framework.BaseDialogFragment
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.BasePresenter
import unnamed.CjLogger
import unnamed.Event
import unnamed.EventBus3
import unnamed.EventObserver
import unnamed.ILogger
import unnamed.IModel
import unnamed.IView

abstract class MvpBaseLoggerDialogFragment<P : BasePresenter<out IModel, out IView>, L : ILogger> : BaseDialogFragment(),
    IView {

    private val tag: String = "DialogFragmentLifeCircle"
    private var logger: L? = null

    /**
     * This is null before attach, from onDestroyView until the next onCreateView, or when
     * reflection fails.
     */
    private var mPresenter: P? = null
    private lateinit var mObserver: EventObserver

    override fun getContext(): Context? {
        return super.getContext()
    }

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

    @Suppress("UNCHECKED_CAST")
    private fun <T> createLogger(): T? {
        try {
            val genSuper: Type? = this::class.java.genericSuperclass

            genSuper?.run {
                if (this is ParameterizedType) {
                    return (actualTypeArguments[1] as Class<T>).newInstance()
                }
                return null
            }
        } catch (e: Exception) {
        }
        return null
    }

    protected abstract fun createModel(): IModel?

    private fun registerEventObserver() {
        mObserver = object : EventObserver {
            override fun getSubscribedEvents(): Array<out Class<out Event>> {
                // The !! holds because registration happens only for a non-empty array.
                return this@MvpBaseLoggerDialogFragment.getSubscribedEvents()!!
            }

            override fun onEvent(event: Event) {
                this@MvpBaseLoggerDialogFragment.onEvent(event)
            }
        }

        // Nothing is registered for null or empty subscriptions, and unregister repeats this
        // check, so the subscription list must not change while the view exists.
        getSubscribedEvents()?.run {
            if (isNotEmpty()) {
                EventBus3.register(mObserver)
            }
        }
    }

    /**
     * By default events are ignored; override this together with getSubscribedEvents.
     */
    open fun onEvent(event: Event) {
    }

    private fun unregisterEventObserver() {
        getSubscribedEvents()?.run {
            if (isNotEmpty()) {
                EventBus3.unregister(mObserver)
            }
        }
    }

    open fun getSubscribedEvents(): Array<out Class<out Event>>? {
        return null
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // The presenter and logger exist only from attach onward. Both are cleared when the view
        // is destroyed and are recreated when the view is created again.
        mPresenter = createPresenter()
        logger = createLogger()

        mPresenter?.attachView(createModel(), this)
        CjLogger.infoWithTag(tag, "${this.javaClass.canonicalName} onAttach")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // This rebuilds what onDestroyView cleared when the view is recreated without a new
        // attach, so the presenter exists before BaseDialogFragment's initPresenter and loadData
        // hooks run.
        if (mPresenter == null) {
            mPresenter = createPresenter()
            mPresenter?.attachView(createModel(), this)
        }
        if (logger == null) {
            logger = createLogger()
        }
        registerEventObserver()
        CjLogger.infoWithTag(tag, "${this.javaClass.canonicalName} onCreateView")

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Teardown order: detach the presenter, drop the logger, unregister the observer, then let
        // the parent destroy the view.
        mPresenter?.run {
            detachView()
            mPresenter = null
        }
        if (logger != null) {
            logger = null
        }
        unregisterEventObserver()
        super.onDestroyView()
        CjLogger.infoWithTag(tag, "${this.javaClass.canonicalName} onDestroyView")
    }


}
