/*
 * Stores a function, supplied from outside, that maps a permission name to an integer result.
 */
package com.bytedance.timonbase.permission

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object PermissionChecker {
    /**
     * Stays null until setPermissionProvider runs, and each later call replaces the earlier
     * provider.
     */
    private var permissionProvider: ((String) -> Int)? = null

    fun setPermissionProvider(reference: (String) -> Int) {
        permissionProvider = reference
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class PermissionResult
}
