/*
 * Hosts BuyVipFragment in a container activity and applies the shared status bar style.
 */
package com.draberen.common.sync.vip

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.draberen.common.sync.R
import unnamed.ScreenUtil

class BuyVipActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buy_vip)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .add(R.id.container, BuyVipFragment())
                    .commit()
        }
        ScreenUtil.setStatusBarStyle(window)
    }
}
