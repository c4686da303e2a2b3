/*
 * Priority strategy that may drop network requests or hold them back. Each request goes through a
 * drop check, then URL block or allow lists decide whether it must wait for, or be posted into, a
 * send window of windowMillis. Outgoing requests are also rewritten by a delay filter and then a
 * push policy. updateConfig feeds every helper from one JSON config, and reset and flush pass
 * through to the base strategy and to the helpers holding state.
 */
package unnamed;

import com.bytedance.frameworks.baselib.network.http.exception.DroppedByThrottleControlException;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public class ThrottleStrategy extends UrlUtils.BaseStrategy {
  private final DropController priorityConfig = new DropController();
  private final RequestSendScheduler throttleController = new RequestSendScheduler();
  private final DelayFilter delayFilter = new DelayFilter();
  private final PushPolicy pushPolicy = new PushPolicy();
  private final Set<String> blockListWithPriority = new CopyOnWriteArraySet<>();
  private final Set<String> allowListWithPriority = new CopyOnWriteArraySet<>();
  /**
   * Send window given to the scheduler, 60 000 ms; nothing shown changes it.
   */
  private int windowMillis = 60 * 1000;

  /**
   * A non-empty block list wins and throttles only matching URLs. Otherwise a non-empty allow list
   * throttles every URL not on it, and with both lists empty nothing is throttled. checkDrop runs
   * first and can throw to drop the request outright.
   */
  private boolean isThrottled(Request2 request) throws DroppedByThrottleControlException {
    this.priorityConfig.checkDrop(request);
    if (!this.blockListWithPriority.isEmpty()) {
      return UrlUtils.containsAny(this.blockListWithPriority, request.getUrl());
    } else if (!this.allowListWithPriority.isEmpty()) {
      return !UrlUtils.containsAny(this.allowListWithPriority, request.getUrl());
    } else {
      return false;
    }
  }

  @Override
  public void handleRequest(Request2 request, NetworkTaskRecord networkTaskRecord) throws Exception {
    if (isThrottled(request)) {
      this.throttleController.awaitSendWindow(false, true, this.windowMillis, networkTaskRecord);
    }
  }

  @Override
  public Request2 interceptRequest(Request2 request) {
    Request2 step1 = this.delayFilter.filter(request);
    return this.pushPolicy.apply(step1);
  }

  @Override
  public boolean tryDelaySend(Request2 request, NetworkTaskRecord networkTaskRecord, Executor executor, Runnable runnable) throws Exception {
    // Requests that are not throttled return false without touching the scheduler.
    if (!isThrottled(request)) {
      return false;
    }
    return this.throttleController.postDelayedTask(false, this.windowMillis, runnable, executor, networkTaskRecord);
  }

  @Override
  public void reset() {
    super.reset();
    this.pushPolicy.reset();
  }

  @Override
  public boolean updateConfig(JSONObject json) {
    super.updateConfig(json);
    this.priorityConfig.parseDropList(json);
    this.throttleController.updateConfig(json);
    JSONObject priorityJson = json.optJSONObject("priority");
    // The drop list is parsed above, so this checks the current config. Delay settings are read
    // only when it has a drop list or a priority object, and the result reports which case
    // occurred.
    if (this.priorityConfig.hasDropList() || priorityJson != null) {
      this.delayFilter.parse(priorityJson);
      this.pushPolicy.updateFromConfig(json);
      JSONObject delayJson = json.optJSONObject("delay");
      if (delayJson != null) {
        // Each config replaces the URLs from earlier configs in both sets.
        this.blockListWithPriority.clear();
        this.blockListWithPriority.addAll(UrlUtils.parseList(delayJson, "bl_with_priority"));
        this.allowListWithPriority.clear();
        this.allowListWithPriority.addAll(UrlUtils.parseList(delayJson, "wl_with_priority"));
      }
      return true;
    }
    return false;
  }

  @Override
  public void flush() {
    super.flush();
    this.pushPolicy.flush();
    this.throttleController.flushPendingTasks();
  }

  @Override
  UrlUtils.StrategyType getType() {
    return UrlUtils.StrategyType.PRIORITY;
  }
}
