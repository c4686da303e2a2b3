package com.bytedance.apm.trace.api;

/**
 * Span type returned by AbsTracing.createWindowSpan for native window timing.
 */
public interface ITracingWindowSpan extends ITracingSpan {
    /**
     * 当在原生调用window的时候，对于Span的时间进行赋值
     * @param ts
     * @param finishTs
     */
    void setWindowTime(long ts, long finishTs);
}
