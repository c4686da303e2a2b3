/*
 * Base for the counter fragments; adds a mutable, nullable counterParams holder on top of
 * MvpBaseFragment.
 */
package com.android.ttcjpaysdk.integrated.counter.fragment

import com.android.ttcjpaysdk.base.mvp.base.MvpBaseFragment
import unnamed.CashierDataHolder
import unnamed.MvpModel
import unnamed.MvpPresenter
import unnamed.MvpView

abstract class CommonFragment<P : MvpPresenter<out MvpModel, out MvpView>> : MvpBaseFragment<P>() {
    var counterParams: CashierDataHolder? = null
}
