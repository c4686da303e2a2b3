/*
 * Suspending extensions over collections of jobs: awaitAll gathers results through
 * ProviderArrayAwaiter, and joinAll joins the jobs one after another.
 */
package unnamed

// 作用：等待多个后台任务全部完成并收集结果的挂起扩展。
suspend fun <T> Collection<AwaitProviderCompat<T>>.awaitAll(): List<T> {
    // 处理空集合
    if (this.isEmpty()) {
        return emptyList()
    }

    // 转为数组并使用挂起等待器
    return ProviderArrayAwaiter(this.toTypedArray()).await()
}

// 意图：遍历集合并依次 join 每个任务，等待它们全部完成。
suspend fun Collection<JoinableJob>.joinAll() {
    for (job in this) {
        // 挂起等待每个任务完成
        job.join()
    }
}
