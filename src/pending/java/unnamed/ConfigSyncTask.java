/*
 * Periodic work that fetches remote configuration once the header provider reports the device
 * ready. It builds a header object, requests config from the configured URI and tells any data
 * observer whether it differs from the stored one. It then stores the config and, when event
 * filtering is enabled, installs a filter built from it. The initial delay and base interval come
 * from the config manager.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigSyncTask extends PeriodicWork {

   private static final List<String> tags = Collections.singletonList("Configer");

   ConfigSyncTask(EventEngine env) {
      super(env, env.getConfigManager().getInitialDelay());
   }

   @Override
   protected boolean canRun() {
      return true;
   }

   @Override
   public boolean performWork(int failureCount) throws JSONException {
      // interval, an inherited field, marks when the first of a run of attempts began. It survives
      // failed attempts and is cleared only after a success, so total_success measures time from
      // the first try.
      if (interval == 0) {
         interval = System.currentTimeMillis();
      }
      long curTs = System.currentTimeMillis();
      getLogger().getLog().debug(tags, getTag() + " start doWork curTs=" + curTs);
      Session2 headerProvider = env.getHeaderProvider();
      JSONObject remoteConfig;
      if (headerProvider.isDeviceReady()) {
         // 构建inner header.
         JSONObject header = new JSONObject();
         header.put("magic_tag", "ss_app_log");
         header.put("header", headerProvider.getHeader());
         header.put("_gen_time", System.currentTimeMillis());
         ConfigStore2 configManager = env.getConfigManager();
         getLogger().getApi().fillHeader(header, false);
         String remoteConfigJS = getLogger().buildConfigUrl(env.getContext2(), env.getConfig().getConfigUri(), true, RequestType.L1);
         remoteConfigJS = UrlUtils.appendParams(remoteConfigJS, QueryParams.CONFIG);
         remoteConfig = getLogger().getApi().requestConfig(remoteConfigJS, header);
         if (getLogger().getDataObserver() != null) {
            getLogger().getDataObserver().onRemoteConfigGet(!JsonUtils.isEqual(remoteConfig, configManager.getRemoteConfig()), remoteConfig);
         }
         // A null response fails the attempt after the observer has already been told, and the
         // start mark in interval is kept for the next try.
         if (null == remoteConfig) {
            return false;
         }
         if (interval != 0) {
            getLogger().getMonitor().recordDuration(EventGroup.config, EventName.total_success, System.currentTimeMillis() - interval);
            interval = 0;
         }
         // success times only this attempt, measured from curTs.
         getLogger().getMonitor().recordDuration(EventGroup.config, EventName.success, System.currentTimeMillis() - curTs);
         configManager.updateRemoteConfig(remoteConfig);
         if (env.getConfigManager().getInitConfig().isEventFilterEnabled()) {
            env.setSessionTask(FilterUtils.createFilter(env.getAppContext(), PrefUtils.getPreferences(env.getAppContext(), "sp_filter_name"), remoteConfig));
         }
         return true;
      } else {
         // With no device ready, only a count is recorded and the attempt returns false.
         getLogger().getMonitor().recordCount(EventGroup.config, EventName.f_device_none);
      }
      return false;
   }

   @Override
   protected String getTag() {
      return "configer";
   }

   @Override
   protected long[] getIntervals() {
      return backoffIntervals;
   }

   @Override
   protected long getBaseInterval() {
      return env.getConfigManager().getFetchInterval();
   }
}
