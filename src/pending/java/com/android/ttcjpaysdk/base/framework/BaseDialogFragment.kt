/*
 * Shows a base dialog fragment that restores or fills fields, inflates a subclass layout, runs the
 * subclass setup hooks in a fixed order, and then shows the dialog as a full-screen, transparent,
 * undimmed window. Field state goes through CJPayDataKeepAPI. It is saved in onSaveInstanceState
 * and read back in onCreateView, so both sides work on the same fragment fields.
 */
package com.android.ttcjpaysdk.base.framework

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.ttcjpaysdk.base.service.api.CJPayDataKeepAPI

abstract class BaseDialogFragment : DialogFragment() {
    private var rootView: View? = null

    abstract fun initViews(view: View)
    abstract fun setListeners(view: View)
    abstract fun getLayoutId(): Int
    abstract fun loadData()
    abstract fun initArguments()
    abstract fun initPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A non-null bundle means the fragment is being recreated, so saved fields are restored;
        // on first creation autoWiredData fills the fields instead, here always given a null
        // bundle.
        if(savedInstanceState != null){
            //恢复
            CJPayDataKeepAPI.restoreData(savedInstanceState, this)
        }else {
            CJPayDataKeepAPI.autoWiredData(savedInstanceState, this)
        }
        super.onCreateView(inflater, container, savedInstanceState)

        rootView = inflater.inflate(getLayoutId(), container, false)

        // The hooks run in this order: views exist before arguments are read, and listeners and
        // the presenter are set up before loadData, so loadData may rely on all of them.
        initViews(rootView!!)
        initArguments()
        setListeners(rootView!!)
        initPresenter()
        loadData()
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        CJPayDataKeepAPI.saveData(outState, this)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        // This needs a dialog to exist when the fragment starts; the !! throws if none was
        // created.
        val window = dialog!!.window
        if (window != null){
            window.decorView.setPadding(0,0,0,0)
            window.setBackgroundDrawableResource(android.R.color.transparent)
            // Touches outside the content do not cancel, and with dimAmount 0 and a transparent
            // background the layout itself draws everything on screen.
            dialog!!.setCanceledOnTouchOutside(false)
            val layoutParams = window.attributes
            layoutParams.gravity = Gravity.TOP
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.dimAmount = 0f
            window.attributes = layoutParams
        }

    }
}
