package unnamed

/**
 * 任务持有者
 */
class JobHolder(override val job: Provider<JobTask>) : JobOwner
