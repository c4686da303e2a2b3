/*
 * Looks up the back stack entry of the given navigation graph id through the fragment's
 * NavController on every call, not once.
 */
package com.bd.librag

import androidx.fragment.app.Fragment
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.findNavController

/**
 * 导航图入口提供者，获取指定导航图的返回栈入口
 */
internal class NavGraphEntryProvider(
    private val fragment: Fragment,
    private val navGraphId: Int
) : () -> NavBackStackEntry {

    override fun invoke(): NavBackStackEntry {
        // NavController throws IllegalArgumentException when no destination with this id is on the
        // back stack.
        return fragment.findNavController().getBackStackEntry(navGraphId)
    }
}
