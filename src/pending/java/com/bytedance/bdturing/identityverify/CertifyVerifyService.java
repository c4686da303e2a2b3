/*
 * Runs a real-name identity check in two stages behind one verifier. accept() unwraps an
 * ImageRequest, and if it holds a CertifyRequest it shows an IdentityVerifyDialog on the UI
 * thread. Confirming the dialog calls startCertify, which copies the request into an
 * AdRequestHolder and passes it to the CertifyDepend found in the VerifyManager config. Cancel and
 * every failure path report back through the JsonResultCallback, most of them via
 * finishWithResult. The synchronized running flag and the dialog field are shared by both stages
 * and by onActivityDestroyed, which is reached through the activity lifecycle registration made
 * while the dialog is shown.
 */
package com.bytedance.bdturing.identityverify;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.bytedance.bdturing.BdTuringReporter;
import com.bytedance.bdturing.TuringConfig;

import org.json.JSONObject;

import unnamed.ActionFilter;
import unnamed.AbstractQuery;
import unnamed.AdRequestHolder;
import unnamed.BaseVerifier;
import unnamed.CertifyCallback;
import unnamed.CertifyDepend;
import unnamed.CertifyRequest;
import unnamed.ImageRequest;
import unnamed.JsonResultCallback;
import unnamed.JsonUtil2;
import unnamed.BdTuringLogger;
import unnamed.VerifyManager;

/**
 * 实名认证流程
 */
public class CertifyVerifyService extends BaseVerifier implements ActionFilter {

    /**
     * Read and written only through the synchronized accessors below. It becomes true once the
     * dialog is actually shown, and is cleared by finishWithResult, by cancel, or when the owning
     * activity is destroyed. While it is true, accept() answers 998.
     */
    private boolean verifying;
    /**
     * Assigned on the UI thread in accept(), and cleared by finishWithResult and
     * onActivityDestroyed.
     */
    IdentityVerifyDialog dialog;

    synchronized private boolean isRunning() {
        return verifying;
    }

    synchronized void setRunning(boolean running) {
        this.verifying = running;
    }

    /**
     * Reached from the dialog's confirm button, with the running flag still true. A missing depend
     * or any exception ends the flow through finishWithResult with a "msg" key, which differs from
     * the "errorMsg" key used in accept().
     */
    void startCertify(CertifyRequest request, Activity activity, JsonResultCallback jsonResultCallback) {
        String scene = request.getScene();
        String channel = request.getChannel();
        String flow = request.getFlow();

        BdTuringLogger.error("CertifyService", "===>execute:scene=" + scene + ":channel=" + channel + ":flow=" + flow);

        // The config may be null. The depend then stays null and the else branch reports
        // "certVerifyDepend is null".
        CertifyDepend certVerifyDepend = null;
        if (VerifyManager.getInstance().getConfig() != null) {
            certVerifyDepend = VerifyManager.getInstance().getConfig().getIdentityVerifyDepend();
        }

        if (certVerifyDepend != null) {
            try {
                AdRequestHolder adRequestHolder = new AdRequestHolder();
                // The request values go into holder fields with different names: scene becomes the
                // slot id, channel the SDK version, and flow the app id.
                adRequestHolder.setSlotId(scene);
                adRequestHolder.setSdkVersion(channel);
                adRequestHolder.setAppId(flow);
                adRequestHolder.setChannel("0");
                adRequestHolder.setActivity(activity);
                adRequestHolder.setPageName(VerifyManager.getInstance().getConfig().getAppId());
                adRequestHolder.setTitle("true");

                // The skip button is shown only when the configured region is REGION_BOE.
                boolean canClose = VerifyManager.getInstance().getConfig().getRegion() == TuringConfig.Region2.REGION_BOE;
                adRequestHolder.setShowSkip(canClose);

                VerifyManager.getInstance().getConfig().getAuthListener();
                adRequestHolder.handleEvent(null);

                certVerifyDepend.execute(adRequestHolder, new CertifyCallback() {
                });

                // Result 0 is reported once execute returns without throwing. No result callback
                // is invoked on this path.
                BdTuringReporter.reportCertifyResult(0);
            } catch (Exception e) {
                e.printStackTrace();
                BdTuringReporter.reportCertifyResult(1);
                JSONObject errorInfo = new JSONObject();
                JsonUtil2.putSafely(errorInfo, "msg", "load cert sdk failed");
                finishWithResult(false, errorInfo, jsonResultCallback);
            }
        } else {
            BdTuringLogger.info("CertifyService", "certVerifyDepend is null");
            JSONObject errorInfo = new JSONObject();
            JsonUtil2.putSafely(errorInfo, "msg", "certVerifyDepend is null");
            finishWithResult(false, errorInfo, jsonResultCallback);
        }

    }

    /**
     * Clears the running flag and the dialog before calling back, so a later accept() can start
     * again. On success it sends code 0 with an empty object and ignores result. On failure it
     * sends code 1 with result. Exceptions thrown by the callback are swallowed.
     */
    void finishWithResult(boolean success, JSONObject result, JsonResultCallback jsonResultCallback) {
        setRunning(false);
        dialog = null;

        if (null != jsonResultCallback) {
            try {
                if (success) {
                    jsonResultCallback.onSuccess(0, new JSONObject());
                } else {
                    jsonResultCallback.onError(1, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true in every case, so the query always counts as handled. Only a CertifyRequest
     * wrapped in an ImageRequest starts the flow; any other query gets 996.
     */
    @Override
    public boolean accept(@NonNull AbstractQuery query, @NonNull final JsonResultCallback jsonResultCallback) {

        AbstractQuery innerQuery = null;
        if (query instanceof ImageRequest) {
            innerQuery = ((ImageRequest) query).getQuery();
        }

        if (null != innerQuery && innerQuery instanceof CertifyRequest) {
            // A second request while one is running gets 998 with a null payload, and no new
            // dialog is created.
            if (isRunning()) {
                jsonResultCallback.onError(998, null);
                return true;
            }
            final AbstractQuery request = innerQuery;

            final Activity activity = query.getActivity();
            if (null != activity) {
                // Creating and showing the dialog must happen on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            // This removes any earlier registration before the one added below, so
                            // the service stays registered at most once.
                            activity.getApplication().unregisterActivityLifecycleCallbacks(CertifyVerifyService.this);

                            dialog = new IdentityVerifyDialog(activity, new IdentityVerifyDialog.VerifyDialogListener() {
                                @Override
                                public void onCancel() {
                                    // A user cancel unregisters the lifecycle callbacks and ends
                                    // with code 1 and an "errorMsg" entry.
                                    BdTuringLogger.error("CertifyService", "cert verify cancel by user");
                                    BdTuringReporter.reportUserAction(1);
                                    activity.getApplication().unregisterActivityLifecycleCallbacks(CertifyVerifyService.this);
                                    setRunning(false);
                                    JSONObject cancelInfo = new JSONObject();
                                    JsonUtil2.putSafely(cancelInfo, "errorMsg", "cert verify cancel by user");
                                    finishWithResult(false, cancelInfo, jsonResultCallback);
                                }

                                @Override
                                public void onConfirm() {
                                    BdTuringReporter.reportUserAction(0);
                                    startCertify((CertifyRequest) request, activity, jsonResultCallback);
                                }
                            });
                            // The dialog is shown only for a live activity. Only then is the
                            // service marked running and registered, so onActivityDestroyed can
                            // dismiss it. If this check fails, no callback is invoked.
                            if (!activity.isFinishing() && !dialog.isShowing()) {
                                activity.getApplication().registerActivityLifecycleCallbacks(CertifyVerifyService.this);
                                dialog.show();
                                BdTuringReporter.reportDialogResult(0);
                                setRunning(true);
                            }
                        } catch (Exception e) {
                            // Construction or show failures call the callback with code 1 directly
                            // rather than through finishWithResult, so the running flag and the
                            // dialog field are not touched here.
                            e.printStackTrace();
                            BdTuringReporter.reportDialogResult(1);
                            if(activity != null) {
                                activity.getApplication().unregisterActivityLifecycleCallbacks(CertifyVerifyService.this);
                            }
                            if (jsonResultCallback != null) {
                                JSONObject cancelInfo = new JSONObject();
                                JsonUtil2.putSafely(cancelInfo, "errorMsg", "hand cert verify fail");
                                jsonResultCallback.onError(1, cancelInfo);
                            }
                        }
                    }
                });
            } else {
                // Without an activity the dialog cannot be shown, so the request ends immediately
                // as an error.
                BdTuringLogger.error("CertifyService", "topActivity is null");
                JSONObject errorInfo = new JSONObject();
                JsonUtil2.putSafely(errorInfo, "errorMsg", "topActivity is null");
                finishWithResult(false, errorInfo, jsonResultCallback);
            }

            return true;
        }
        JSONObject errorInfo = new JSONObject();
        JsonUtil2.putSafely(errorInfo, "errorMsg", "request type is not CertifyRequest!");
        jsonResultCallback.onError(996, errorInfo);
        return true;
    }

    @Override
    public boolean isSupported(int actionMode) {
        // Only action mode 14 is routed to this verifier.
        return 14 == actionMode;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The dialog is dismissed only when the destroyed activity is the dialog's owner. No
        // result callback is sent here.
        if (dialog != null && dialog.isShowing()
                && dialog.getOwnerActivity() == activity) {
            setRunning(false);
            dialog.dismiss();
            dialog = null;
        }
    }

}
