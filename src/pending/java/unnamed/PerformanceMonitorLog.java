/*
 * Builds the JSON payload for a performance_monitor log entry. toJson seeds one JSONObject through
 * createBaseJson on its first call and caches it. Every call then writes log_type and the
 * subclass's service, and adds the extra_values, extra_status and filters sections only when they
 * are non-empty.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for "performance_monitor" payloads. Subclasses supply the service, filters and extra
 * values.
 */
public abstract class PerformanceMonitorLog implements KeyedJsonItem {

   protected final String logTypeKey = "log_type";
   protected final String extraStatusKey = "extra_status";
   protected final String extraValuesKey = "extra_values";
   protected final String filtersKey = "filters";
   protected final String serviceKey = "service";
   protected final String sceneKey = "scene";
   private JSONObject cachedJson;

   protected abstract JSONObject buildFilters();

   protected abstract JSONObject buildExtraValues();

   protected abstract String getService();

   @Override
   public JSONObject toJson() {
      try {
         // The cached object is reused, so repeated calls change and return the same instance. A
         // section that is non-empty once and empty later keeps its earlier entry, because nothing
         // removes it.
         if (this.cachedJson == null) {
            this.cachedJson = this.createBaseJson();
         }

         this.cachedJson.put("log_type", "performance_monitor");
         this.cachedJson.put("service", this.getService());
         JSONObject extraValues = this.buildExtraValues();
         // JsonObjects.isEmpty decides whether a section is written at all; the same check guards
         // all three sections.
         if (!JsonObjects.isEmpty(extraValues)) {

            this.cachedJson.put("extra_values", extraValues);
         }

         JSONObject extraStatus = this.buildProcessInfo();
         if (!JsonObjects.isEmpty(extraStatus)) {

            this.cachedJson.put("extra_status", extraStatus);
         }

         JSONObject filters = this.buildFilters();
         if (!JsonObjects.isEmpty(filters)) {

            this.cachedJson.put("filters", filters);
         }

         return this.cachedJson;
      } catch (JSONException e) {
         // A JSONException from any put returns null, but whatever was already put stays in
         // cachedJson for the next call.
         return null;
      }
   }

   @Override
   public String getKey() {
      return "performance_monitor";
   }

   /**
    * Called only on the first toJson, to seed the cached object.
    */
   protected JSONObject createBaseJson() {
      return new JSONObject();
   }

   /**
    * Forms the extra_status section. Any failure returns null.
    */
   protected JSONObject buildProcessInfo() {
      try {
         JSONObject processInfo = new JSONObject();
         processInfo.put("scene", MemoryMetrics.getInstance().getTagString());
         processInfo.put("process_name", ApmCommonParams.getProcessName());
         processInfo.put("is_main_process", ApmCommonParams.isMainProcess());
         return processInfo;
      } catch (Throwable e) {
         return null;
      }
   }
}
