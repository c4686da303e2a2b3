/*
 * Drops sampled-out analytics events. matches asks SamplingSettings whether an event_v3 or
 * log_data event falls outside the sample for the current user identity, and records each drop
 * with the app monitor. Settings come either from storage or from a new config combined with an
 * earlier filter's settings. Each new filter registers a supplier that reports its app id and
 * config under "sampling_config".
 */
package unnamed;

import android.util.Pair;

import com.bytedance.applog.IBDAccountCallback;

import org.json.JSONObject;

public class SamplingEventFilter implements EventRemovalFilter {
    private final SamplingSettings settings;
    private final EventProcessor2 appContext;

    public static SamplingEventFilter createDefault(final EventProcessor2 appContext, String configName) {
        return new SamplingEventFilter(appContext, SamplingSettingsFactory.fromStorage(appContext.getContext4(), configName));
    }

    /**
     * The earlier filter's settings are passed along with the new config, so samplingEventFilter
     * must not be null.
     */
    public static SamplingEventFilter createWithConfig(EventProcessor2 appContext, JSONObject config, SamplingEventFilter samplingEventFilter, String configName) {
        return new SamplingEventFilter(appContext, SamplingSettingsFactory.fromConfig(appContext.getContext4(), configName, config, samplingEventFilter.getSettings()));
    }

    public SamplingEventFilter(final EventProcessor2 appContext, SamplingSettings settings) {
        this.appContext = appContext;
        this.settings = settings;
        // When the reporter is disabled, no supplier is registered; errors while building the JSON
        // are swallowed, so the supplier may return a partly filled object.
        if (!EventReporter.isDisabled()) {
            EventReporter.register("sampling_config", new EventDispatcher4.DataSupplier() {
                @Override
                public Object get() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("appId", appContext.getAppConfig().getAppId());
                        json.put("config", settings.getConfig());
                    } catch (Throwable ignored) {
                    }
                    return json;
                }
            });
        }
    }

    /**
     * Builds the identity the sampling decision rests on: the install id, the getDid value and the
     * user unique id, plus a token and endpoint taken from the account data.
     */
    private SurveyInfo buildHeader() {
        SurveyInfo surveyInfo = new SurveyInfo(this.appContext.getAppConfig().getInstallId(), this.appContext.getAppConfig().getDid(), this.appContext.getAppConfig().getUserUniqueId());
        IBDAccountCallback callback = this.appContext.getAppConfig().getAccountCallback();
        if (callback != null) {
            Pair odinUserInfo = callback.getOdinUserInfo();
            // A positive second value from the account callback becomes the token, with the first
            // value as the endpoint. Otherwise a profile state of 0 puts the profile userId in
            // both, and any other state sets neither.
            if ((Long) odinUserInfo.second > 0L) {
                surveyInfo.setToken(String.valueOf(odinUserInfo.second));
                surveyInfo.setEndpoint(String.valueOf(odinUserInfo.first));
            } else if (this.appContext.getUserProfile().state == 0) {
                surveyInfo.setToken(String.valueOf(this.appContext.getUserProfile().userId));
                surveyInfo.setEndpoint(String.valueOf(this.appContext.getUserProfile().userId));
            }
        } else {
            // Without an account callback, only the token is set, from the profile fallbackId.
            surveyInfo.setToken(String.valueOf(this.appContext.getUserProfile().fallbackId));
        }
        return surveyInfo;
    }

    @Override
    public boolean matches(EventCategory category, String eventName, String eventParams) {
        // Events in any other category are never filtered here.
        if (EventCategory.event_v3.equals(category) || EventCategory.log_data.equals(category)) {
            boolean sampledOut = this.settings.isSampledOut(buildHeader(), eventName, eventParams);
            if (sampledOut) {
                // Each dropped event is recorded twice: once as a sampling state for its category
                // and once as a sampling_event under its name.
                this.appContext.getAppConfig().getMonitor().trackState(category, MonitorEvent2.f_sampling);
                this.appContext.getAppConfig().getMonitor().trackEvent(EventCategory.sampling_event, eventName);
            }
            return sampledOut;
        }
        return false;
    }

    public SamplingSettings getSettings() {
        return this.settings;
    }

    public int getSampleRate() {
        return this.settings.getSampleRate();
    }
}
