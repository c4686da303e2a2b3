/*
 * Converts a raw JSON result into a typed object for a TypedJsonCallback, as used by postJson.
 * onSuccess picks the payload, which is the nested "response" object when present and otherwise
 * the whole JSON, maps it on the worker thread, then posts the object and the payload's text to
 * the main thread. The StateListener gets onStop before the worker hop and onStart just before
 * delivery. An error marker, an exception or a missing worker ends in writeString with code "-99"
 * and the localized network-error message.
 */
package unnamed;

import com.android.ttcjpaysdk.base.network.R;

import java.lang.reflect.ParameterizedType;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
final class JsonTypedCallback<T> implements JsonCallback {
    final TypedJsonCallback<T> callback;
    final String url;
    final StateListener listener;

    JsonTypedCallback(final TypedJsonCallback<T> cb, StateListener listener, String url) {
        this.callback = cb;
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onSuccess(final JSONObject json) {
        try {
            // Any top-level error_code key counts as a failure here, even though the JSON arrived
            // through onSuccess, and the rest of the payload is discarded.
            if (json.has("error_code")) {
                callback.writeString("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
            } else {
                final JSONObject response = json.optJSONObject("response");
                if (response == null) {
                    // The target class is the type argument of the first generic interface
                    // declared by the callback's runtime class. If that interface is absent or not
                    // parameterized, the index or cast throws and the catch below reports -99
                    // before the listener is touched.
                    final Class<T> t = (Class<T>) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                    if (listener != null) {
                        listener.onStop();
                    }
                    NetworkManager.runOnWorker(new Runnable() {
                        @Override
                        public void run() {
                            // The url is stored in the payload before mapping and before toString,
                            // so the mapper sees it and the string given to write includes it.
                            NetworkManager.addUrlToJson(json, url);
                            final T obj = (T) JsonObjectMapper.fromJsonObject(json, t);
                            NetworkManager.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onStart();
                                    }
                                    callback.write(obj, json.toString());
                                }
                            });
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread only when no worker handler could be made;
                            // by then listener.onStop has been called and onStart never follows.
                            if (callback != null) {
                                callback.writeString("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
                            }
                        }
                    });
                } else {
                    final Class<T> t = (Class<T>) ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
                    if (listener != null) {
                        listener.onStop();
                    }
                    NetworkManager.runOnWorker(new Runnable() {
                        @Override
                        public void run() {
                            NetworkManager.addUrlToJson(response, url);
                            final T obj = (T) JsonObjectMapper.fromJsonObject(response, t);
                            NetworkManager.mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.onStart();
                                    }
                                    callback.write(obj, response.toString());
                                }
                            });
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.writeString("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // Only exceptions thrown before the worker hop land here, such as a null json or a
            // failed type lookup. Exceptions inside the posted runnables are not caught by this
            // block.
            callback.writeString("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
        }
    }

    @Override
    public void onFailure(JSONObject json) {
        // The failure JSON is ignored, so every failure reaches the caller as the same -99 code
        // and message.
        callback.writeString("-99", cjpayTitleInfo.applicationContext != null ? cjpayTitleInfo.applicationContext.getResources().getString(R.string.cj_pay_network_exception) : "Weak connection, please check");
    }


}
