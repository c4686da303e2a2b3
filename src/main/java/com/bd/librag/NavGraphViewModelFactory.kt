/*
 * Builds a Hilt ViewModel factory from the fragment's activity and a back stack entry, so the
 * ViewModels it creates are scoped to that entry.
 */
package com.bd.librag

import androidx.fragment.app.Fragment
import androidx.hilt.navigation.HiltViewModelFactory
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavBackStackEntry

/**
 * 导航图ViewModel工厂，负责创建VM的Hilt依赖注入工厂
 */
internal class NavGraphViewModelFactory(
    private val fragment: Fragment,
    private val backStackEntry: Lazy<NavBackStackEntry>
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy here defers the back stack lookup until the factory is first requested,
        // and requireActivity throws if the fragment is detached.
        return HiltViewModelFactory(fragment.requireActivity(), backStackEntry.value)
    }
}
