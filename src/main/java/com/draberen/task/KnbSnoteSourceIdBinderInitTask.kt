/*
 * Starts source ID binding in the main process only, taking the binder and a @Main-qualified
 * coroutine scope from the Hilt singleton component through an entry point.
 */
package com.draberen.task

import android.content.Context
import com.seldevik.di.qualifiers.Main
import com.ss.android.message.util.ToolUtils
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import unnamed.KnbSourceIdBinder

object KnbSnoteSourceIdBinderInitTask {
    /**
     * The entry point lets this object, which Hilt does not inject, read both bindings from the
     * singleton component.
     */
    @InstallIn(SingletonComponent::class)
    @EntryPoint
    interface Dependency {
        fun knbSourceIdBinder(): KnbSourceIdBinder

        @Main
        fun globalScope(): CoroutineScope
    }

    fun startSourceIdBinding(context: Context) {
        // 检查：仅在主进程中执行，忽略其他进程
        if (!ToolUtils.isMainProcess(context)) {
            return
        }
        val mContextApplicationContext = context.applicationContext
        // Passing the application context makes the lookup go through the application's singleton
        // component.
        val entryPoint: Dependency = EntryPointAccessors.fromApplication(mContextApplicationContext, Dependency::class.java)
        val globalScope = entryPoint.globalScope()
        val knbSourceIdBinder = entryPoint.knbSourceIdBinder()

        // Runs in the @Main-qualified global scope, so this method returns before startBinding
        // finishes.
        globalScope.launch {
            knbSourceIdBinder.startBinding()
        }
    }
}
