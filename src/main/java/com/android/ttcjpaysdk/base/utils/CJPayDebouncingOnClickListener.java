/*
 * Lets through at most one click per interval across all instances, then runs a chain of handlers
 * for each accepted click. A single static flag acts as the gate, so a click accepted on any of
 * these listeners blocks clicks on every other one until the gate reopens. onClick closes the gate
 * and posts ENABLE_AGAIN after the interval. It then runs the interceptors in the order they were
 * added, calls doClick unless a conditional interceptor claimed the click, and always runs the
 * final handler. The builder methods return this so calls can be chained.
 */
package com.android.ttcjpaysdk.base.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.annotation.SuppressLint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;


public abstract class CJPayDebouncingOnClickListener implements View.OnClickListener {
    /**
     * Debounce window in milliseconds, used by the no-argument constructor.
     */
    static final long DEFAULT_INTERVAL = 500;
    /**
     * Static, so it is shared by every instance; it stays false until ENABLE_AGAIN runs or
     * setEnabled(true) is called.
     */
    static boolean enabled = true;

    /**
     * When shouldIntercept returns true, handleInterceptor also makes onClick skip doClick, not
     * only the later interceptors.
     */
    public interface ConditionalInterceptor extends ClickHandler {

        /**
         * 如果返回 false 则执行其他拦截器，否则执行自身完成后跳过其他拦截器
         */
        boolean shouldIntercept(View v);
    }

    /**
     * One Runnable shared by all instances, posted after each accepted click to reopen the gate.
     */
    private static final Runnable ENABLE_AGAIN = new Runnable() {
        @Override
        public void run() {
            enabled = true;
        }
    };

    /**
     * Holds intercept() and next() handlers in insertion order; it stays null until one of those
     * builders is called.
     */
    private List<ClickHandler> interceptorHandlers;
    private ClickHandler finalHandler;

    private long interval;

    public CJPayDebouncingOnClickListener() {
        this(DEFAULT_INTERVAL);
    }

    public CJPayDebouncingOnClickListener(long interval) {
        this.interval = interval;
    }

    /**
     * Returns whether doClick may run. Example: for [plain A, conditional B whose shouldIntercept
     * is true, plain C], A and then B run, C is skipped, and false is returned.
     */
    private boolean handleInterceptor(View v) {
        boolean canExecuteNextInterceptor = true;
        if (interceptorHandlers == null) {
            return true;
        }

        for (ClickHandler interceptorHandler : interceptorHandlers) {
            if (interceptorHandler == null) {
                continue;
            }
            // Handlers added by next() always run and never stop the chain; a conditional
            // interceptor that declines is passed over without calling handle.
            if (!(interceptorHandler instanceof ConditionalInterceptor)) {
                interceptorHandler.handle(v);
            } else if (
                    interceptorHandler instanceof ConditionalInterceptor && ((ConditionalInterceptor) interceptorHandler).shouldIntercept(v)
            ) {
                interceptorHandler.handle(v);
                canExecuteNextInterceptor = false;
                break;
            }
        }

        return canExecuteNextInterceptor;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    private void onFinal(View v) {
        if (finalHandler != null) {
            finalHandler.handle(v);
        }
    }

    public static void setEnabled(boolean enabled) {
        CJPayDebouncingOnClickListener.enabled = enabled;
    }

    public abstract void doClick(View v);

    public long getInterval() {
        return interval;
    }

    /**
     * A null interceptor is ignored, though the list is still created.
     */
    public CJPayDebouncingOnClickListener intercept(ConditionalInterceptor interceptor) {
        if (interceptorHandlers == null) {
            interceptorHandlers = new ArrayList<>();
        }
        if (interceptor != null) {
            interceptorHandlers.add(interceptor);
        }

        return this;
    }

    /**
     * The Kotlin function becomes a plain handler, so it runs on every accepted click unless an
     * earlier conditional interceptor stops the chain.
     */
    public CJPayDebouncingOnClickListener next(Function1<View, Unit> handler) {
        if (interceptorHandlers == null) {
            interceptorHandlers = new ArrayList<>();
        }
        if (handler != null) {
            interceptorHandlers.add(
                    new ClickHandler() {
                        @Override
                        public void handle(View v) {
                            handler.invoke(v);
                        }
                    }
            );
        }

        return this;
    }

    @SuppressLint("CJPostDelayLeakDetector")
    @Override
    public final void onClick(View v) {
        // With interval 500, a click at t=0 is accepted, a click at t=300 on any listener is
        // dropped, and a click after ENABLE_AGAIN runs (about t=500) is accepted.
        if (enabled) {
            enabled = false;
            // The re-enable is posted before any handler runs, so the gate is already scheduled to
            // reopen even if a handler throws.
            v.postDelayed(ENABLE_AGAIN, interval);
            if (this.handleInterceptor(v)) {
                doClick(v);
            }
            // Runs whether or not an interceptor blocked doClick.
            onFinal(v);
        }
    }

    /**
     * Only one final handler is kept: a later call replaces it, and a null argument leaves the
     * current one in place.
     */
    public CJPayDebouncingOnClickListener onFinally(Function1<View, Unit> handler) {
        if (handler != null) {
            this.finalHandler = new ClickHandler() {
                @Override
                public void handle(View v) {
                    handler.invoke(v);
                }
            };
        }

        return this;
    }

    /**
     * Affects only clicks after this call; a re-enable that is already posted keeps its old delay.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    private interface ClickHandler {
        void handle(View v);
    }
}
