/*
 * Builds HttpRequestWrapper objects through a fluent Builder whose setters store a value and
 * return the same builder for chaining. Each build method gets a fresh request from
 * newRequestInstance, which is an OkHttpRequestConfig unless a subclass overrides it. It then
 * copies in the url, the listener as response handler and extras as headers. buildWithJson sends
 * the JSON body or, when there is none, params as post parameters; buildWithParams sends
 * queryParams as query parameters.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class RequestFactory {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private boolean cacheEnabled = false;
        private Map<String, String> extras;
        private Map<String, String> queryParams;
        private JSONObject json;
        private TaggedCallback listener;
        private Map<String, String> params;
        private String url;

        public Builder setListener(TaggedCallback listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCacheEnabled(boolean enabled) {
            this.cacheEnabled = enabled;
            return this;
        }

        public HttpRequestWrapper buildWithJson() {
            // JSON takes priority: when both json and params are set, params are ignored here.
            JSONObject jsonBody = this.json;
            if (jsonBody != null) {
                return createJsonRequest(this.url, jsonBody, this.listener, this.extras);
            }
            return createRequest(this.url, this.params, this.listener, this.extras);
        }

        public HttpRequestWrapper buildWithParams() {
            // json and params are not used on this path; only queryParams supply request data.
            HttpRequestWrapper requestInstance = newRequestInstance();
            requestInstance.setUrl(this.url);
            requestInstance.addQueryParams(this.queryParams);
            requestInstance.setResponse(this.listener);
            requestInstance.addHeaders(this.extras);
            return requestInstance;
        }

        /**
         * Used by buildWithJson when no JSON body is set; the params map goes to addPostParams as
         * it is.
         */
        protected HttpRequestWrapper createRequest(String str, Map<String, String> map, TaggedCallback listener, Map<String, String> map2) {
            HttpRequestWrapper newRequestInstance = newRequestInstance();
            newRequestInstance.setUrl(str);
            newRequestInstance.addPostParams(map);
            newRequestInstance.setResponse(listener);
            newRequestInstance.addHeaders(map2);
            return newRequestInstance;
        }

        /**
         * Called once per build, so one builder can produce several independent requests;
         * subclasses can override it to supply another HttpRequestWrapper.
         */
        protected HttpRequestWrapper newRequestInstance() {
            return new OkHttpRequestConfig();
        }

        protected HttpRequestWrapper createJsonRequest(String str, JSONObject jSONObject, TaggedCallback listener, Map<String, String> map) {
            HttpRequestWrapper newRequestInstance = newRequestInstance();
            newRequestInstance.setUrl(str);
            newRequestInstance.setJsonBody(jSONObject);
            newRequestInstance.setResponse(listener);
            newRequestInstance.addHeaders(map);
            return newRequestInstance;
        }

        public Builder setParams(Map<String, String> map) {
            this.params = map;
            return this;
        }

        public Builder setExtras(Map<String, String> map) {
            this.extras = map;
            return this;
        }

        public Builder setUrl(String str) {
            this.url = str;
            return this;
        }

        public Builder setJson(JSONObject jSONObject) {
            this.json = jSONObject;
            return this;
        }

        public Builder setQueryParams(Map<String, String> map) {
            this.queryParams = map;
            return this;
        }
    }
}
