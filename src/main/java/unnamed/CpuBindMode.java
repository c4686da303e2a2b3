package unnamed;

/**
 * CPU core binding modes; DEFAULT leaves binding to the system.
 */
public enum CpuBindMode {
    /** 默认绑核，即系统绑核策略 */
    DEFAULT,
    /** 密集核 */
    BIG_CORE,
    /** 节能核 */
    LITTLE_CORE,
    /** 手动解绑 */
    CANCEL_BIND
}
