package com.bytedance.apm.trace.api

/** The type ITracingWindowSpan names; it uses no member of it. */
interface ITracingSpan
