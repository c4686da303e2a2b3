/*
 * Base tracing that must implement finishTracing, builds window spans bound to itself, and keeps a
 * tag list.
 */
package com.bytedance.apm.trace.model;

import com.bytedance.apm.trace.api.ITracingWindowSpan;

import java.util.List;

import org.json.JSONObject;

abstract public class AbsTracing {
    protected List<String> tags;

    public abstract void finishTracing(long ts, JSONObject tags, boolean forceReport);

    public ITracingWindowSpan createWindowSpan(String action, long ts) {
        return new WindowSpan(
                action,
                "tracer_window_span",
                this, ts);
    }

    void addTag(String tag) {
        // Skips duplicates so each tag is stored once; tags must be non-null here.
        if (tags.contains(tag)) return;
        tags.add(tag);
    }

}
