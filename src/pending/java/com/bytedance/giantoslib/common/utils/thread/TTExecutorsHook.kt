/*
 * Moves work from thread pools owned by other libraries onto pools from HExecutors. hook() first
 * overwrites static pool fields on a class found by name, shutting down each old pool. It then
 * passes HExecutors pools to the ThirdPartyExecutors replace methods, and finally writes pools
 * into fields of the NetThreadPoolManager singleton by reflection. A missing class or field, or a
 * denied access, is logged with HLogger and ends only the step in which it occurred.
 */
package com.bytedance.giantoslib.common.utils.thread

import com.bytedance.giantoslib.common.utils.log.HLogger
import unnamed.ThirdPartyExecutors
import java.util.Arrays
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadPoolExecutor

/**
 * 将第三方库内部的定制线程池替换为 HExecutors 提供的线程池。
 */
object TTExecutorsHook {
    private const val TAG = "TTExecutorsHook"

    fun hook() {
        hookTTExecutor()

        hookThirdTExecutors()
    }

    private fun hookTTExecutor() {
        var clazz: Class<*>? = null
        try {
            // When the class is not on the classpath, forName throws, the warning is logged, and
            // the method returns at the null check.
            clazz = Class.forName("com.bytedance.frameworks.core.thread.TTExecutor")
        } catch (e: ClassNotFoundException) {
            HLogger.tag(TAG).w(e, "hook TTExecutor(%s) failed(ClassNotFoundException)", "TTExecutor")
        }

        if (clazz == null) return

        try {
            // If the first field is missing, the exception skips the second replacement too.
            shutdownAndReplace(clazz, "sApiThreadPool", HExecutors.io() as ThreadPoolExecutor)
            shutdownAndReplace(clazz, "sDefaultThreadPool", HExecutors.io() as ThreadPoolExecutor)
        } catch (e: IllegalAccessException) {
            HLogger.tag(TAG).w(e, "hook TTExecutor(%s) failed(IllegalAccessException): it contain fields: %s", "TTExecutor", Arrays.toString(clazz.fields))
        } catch (e: NoSuchFieldException) {
            HLogger.tag(TAG).w(e, "hook TTExecutor(%s) failed(NoSuchFieldException): it contain fields: %s", "TTExecutor", Arrays.toString(clazz.fields))
        }
    }

    private fun hookThirdTExecutors() {
        ThirdPartyExecutors.replaceExecutor(HExecutors.io() as ExecutorService)
        ThirdPartyExecutors.replaceIoExecutor(HExecutors.io() as ExecutorService)
        ThirdPartyExecutors.replaceCpuExecutor(HExecutors.cpu() as ExecutorService)
        ThirdPartyExecutors.replaceNetExecutor(HExecutors.io() as ExecutorService)
        ThirdPartyExecutors.replaceBackgroundExecutor(HExecutors.io() as ExecutorService)
        ThirdPartyExecutors.replaceExecutor(HExecutors.io() as ScheduledExecutorService)

        // NetThreadPoolManager 的各个线程池
        try {
            // The fields are replaced one after another, so a field missing partway leaves the
            // earlier ones already swapped; immediate and normal get the cpu pool, download gets
            // the io pool, and local gets the pool from single().
            val NetThreadPoolManagerClass = Class.forName("com.bytedance.frameworks.baselib.network.dispatcher.NetThreadPoolManager")
            val INSTANCEF = NetThreadPoolManagerClass.getDeclaredField("INSTANCE")
            INSTANCEF.isAccessible = true

            // INSTANCE is read with a null receiver, so it must be a static field holding the
            // instance whose fields are written below.
            val INSTANCE = INSTANCEF.get(null)
            val mExecutorImmediateF = NetThreadPoolManagerClass.getDeclaredField("mExecutorImmediate")
            mExecutorImmediateF.isAccessible = true
            mExecutorImmediateF.set(INSTANCE, HExecutors.cpu())

            val mExecutorNormalF = NetThreadPoolManagerClass.getDeclaredField("mExecutorNormal")
            mExecutorNormalF.isAccessible = true
            mExecutorNormalF.set(INSTANCE, HExecutors.cpu())

            val mExecutorDownloadF = NetThreadPoolManagerClass.getDeclaredField("mExecutorDownload")
            mExecutorDownloadF.isAccessible = true
            mExecutorDownloadF.set(INSTANCE, HExecutors.io())

            val mExecutorLocalF = NetThreadPoolManagerClass.getDeclaredField("mExecutorLocal")
            mExecutorLocalF.isAccessible = true
            mExecutorLocalF.set(INSTANCE, HExecutors.single())
        } catch (e: ClassNotFoundException) {
            HLogger.tag(TAG).w(e, "hook TTWebContext(%s) failed(ClassNotFoundException)", "com.bytedance.frameworks.baselib.network.dispatcher.NetThreadPoolManager")
        } catch (e: IllegalAccessException) {
            HLogger.tag(TAG).w(e, "hook failed(IllegalAccessException): it contain fields")
        } catch (e: NoSuchFieldException) {
            HLogger.tag(TAG).w(e, "hook failed(NoSuchFieldException): it contain fields")
        }
    }

    @Throws(NoSuchFieldException::class, IllegalAccessException::class)
    private fun shutdownAndReplace(clazz: Class<*>, fieldName: String, executor: ThreadPoolExecutor) {
        // getField finds only public fields, and get(null) requires the field to be static.
        val field = clazz.getField(fieldName)
        (field.get(null) as ExecutorService).shutdown()

        // The old pool has already been shut down at this point, which lets its queued tasks
        // finish but rejects new ones, so code still holding a reference to it cannot add work.
        field.isAccessible = true
        field.set(null, executor)
    }
}
