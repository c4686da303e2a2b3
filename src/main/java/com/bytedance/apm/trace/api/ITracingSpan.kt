package com.bytedance.apm.trace.api

/** The type that ITracingWindowSpan names; it uses no member of it. */
interface ITracingSpan
