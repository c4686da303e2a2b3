/*
 * Interface that supplies, for one target type, its request target, its state operation chain and
 * its decoder.
 */
package unnamed

public interface TargetProvider<Target> {

    public fun getRequestTarget(): Formatter2<Target>

    /**
     * 获取目标状态操作。
     * @return 目标状态操作
     */
    public fun getTargetState(): OperationChain<Target>

    /**
     * 获取目标解码器。
     * @return 目标解码器
     */
    public fun getTargetDecoder(): Decoder<Target, *>
}
