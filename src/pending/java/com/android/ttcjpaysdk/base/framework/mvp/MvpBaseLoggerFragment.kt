/*
 * Adds a per-instance logger of type L and lifecycle logging under one tag to MvpBaseFragment. The
 * logger is built by reflection in onAttach, before the parent creates the presenter. It is
 * cleared in onDestroyView after the parent has detached the presenter and event observer.
 * onCreateView lets the parent build the view, then runs the setup hooks in order, ending with
 * initAfterView.
 */
package com.android.ttcjpaysdk.base.framework.mvp

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import unnamed.BasePresenter
import unnamed.CjLogger
import unnamed.ILogger
import unnamed.ILoggerFragment
import unnamed.IModel
import unnamed.IView

/**
 * Mvp-Base-Fragment
 *
 * @see [MvpBaseFragment]
 * @param P [BasePresenter]
 */
abstract class MvpBaseLoggerFragment<P : BasePresenter<out IModel, out IView>, L : ILogger> : MvpBaseFragment<P>(),
    ILoggerFragment {

    private val tag: String = "FragmentLifeCircle"
    private var logger: L? = null

    override fun isLoggerEnabled(): Boolean {
        return false
    }

    /**
     * Reads the second type argument of the runtime class's direct superclass, so it works only
     * when that class declares both type arguments itself; a non-parameterized superclass, a
     * non-class argument or a failing no-arg constructor all give null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> newLoggerInstance(): T? {
        try {
            val genSuper: Type? = this::class.java.genericSuperclass
            genSuper?.run {
                if (this is ParameterizedType) {
                    return (actualTypeArguments[1] as Class<*>).newInstance() as T
                }
                return null
            }
        } catch (e: Exception) {
        }
        return null
    }

    override fun onAttach(activity: Activity) {
        logger = newLoggerInstance()
        super.onAttach(activity)
    }


    open override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):
        View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        initListeners()
        // The !! requires the parent chain to have returned a view.
        initData(view!!, savedInstanceState)
        initPresenter(view)
        initAfterView()

        CjLogger.infoWithTag(tag, "${this.javaClass.canonicalName} onCreateView")

        return view
    }

    abstract fun initAfterView()

    /**
     * The logger is created only in onAttach, so after this it stays null until the fragment
     * attaches again.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        if (logger != null) {
            logger = null
        }
        CjLogger.infoWithTag(tag, "${this.javaClass.canonicalName} onDestroyView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewCreated = true
        CjLogger.infoWithTag(tag, "${this.javaClass.canonicalName} onViewCreated")
    }
}
