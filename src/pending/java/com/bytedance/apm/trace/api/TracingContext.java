/*
 * Converts native spans into window spans of one tracing under the object lock, ignoring reports
 * when not enabled or closed; each batch's first non-null span is tied to a trace or parent id.
 */
package com.bytedance.apm.trace.api;

import com.bytedance.apm.trace.model.AbsTracing;
import com.bytedance.apm.trace.model.cross.NativeSpan;

import java.util.ArrayList;

public class TracingContext {
    private AbsTracing tracing;
    private boolean enabled;
    private boolean closed;

    public TracingContext(AbsTracing tracing, boolean enabled) {
        this.tracing = tracing;
        this.enabled = enabled;
    }

    /**
     * Only the first non-null span gets the trace id: for [null, A, B], A gets it, as isFirst
     * clears only after a handled span.
     */
    public synchronized void reportSpans(String startTime, ArrayList<NativeSpan> spans) {
        if (closed || !enabled) {
            return;
        }
        boolean isFirst = true;
        for (NativeSpan span : spans) {
            if (span == null) {
                continue;
            }
            ITracingWindowSpan windowSpan = span.parseToSpan(tracing);
            if (isFirst) {
                // A non-numeric startTime throws NumberFormatException here, after this span was
                // already parsed.
                long startTrace = Long.parseLong(startTime);
                windowSpan.setTraceId(startTrace);
            }
            windowSpan.setWindowTime(span.getStartTime(), span.getFinishTime());
            isFirst = false;
        }

    }

    public synchronized void reportSpansWithParent(String parent, ArrayList<NativeSpan> spans) {
        if (closed || !enabled) {
            return;
        }
        boolean isFirst = true;
        for (NativeSpan span : spans) {
            if (span == null) {
                continue;
            }
            ITracingWindowSpan windowSpan = span.parseToSpan(tracing);
            if (isFirst) {
                // Same parsing as in reportSpans; the parent id goes on the first span only.
                long parentTime = Long.parseLong(parent);
                windowSpan.setParentId(parentTime);
            }
            windowSpan.setWindowTime(span.getStartTime(), span.getFinishTime());
            isFirst = false;
        }
    }
}
