/*
 * Base activity that asks for runtime permissions and starts the setup that follows consent.
 * Requests are keyed by request code. A PermissionGrantCallback is stored before
 * ActivityCompat.requestPermissions and is taken back out in onRequestPermissionsResult. A refused
 * permission leads to a notice dialog, whose callback and permission are also stored by code so
 * that onActivityResult can check again after a visit to app settings. checkRequestPermission
 * works through a list one permission at a time, calling itself again after each grant. A refusal
 * can close the app by going to the home screen and broadcasting EXIT_APP_ACTION, which each live
 * instance answers with finishAffinity.
 */
package com.mitara.notes;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.draberen.applogdeviceid.AppLogDeviceIdAgent;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.ClearPermissionManager;
import com.mitara.notes.utils.GrantUtils;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.SensitiveWordManager;

import java.util.ArrayList;
import java.util.List;

import mitara.app.appstore.AutoUpdateUtilsCompat;

import com.mitara.notes.helper.PermissionDescHelper;
import androidx.core.app.ActivityCompat;
import unnamed.UpdateChecker;
import unnamed.PermissionUtils3;

public class PermissionCheckActivity extends BaseActivity implements GrantUtils.GrantListener {
    /**
     * Local broadcast action that each instance registers for in onCreate; receiving it finishes
     * every activity in the task's affinity.
     */
    public static final String EXIT_APP_ACTION = "EXIT_APP_ACTION";
    private ClearPermissionManager mClearPermissionManager;
    /**
     * Refused permissions from the current list check that must go through the notice dialog
     * rather than the system prompt; the list is cleared at the start of each check and one entry
     * is taken per round.
     */
    private ArrayList<String> mRequestWithCustomDialog;
    private ExitAppReceiver mExitBroadcastReceiver;
    /**
     * Notice dialog for a refused permission; while it is showing, new notice dialogs return early
     * and onResume skips its check.
     */
    private AlertDialog mGoSettingDialog;
    /**
     * Grant dialog from GrantUtils, shown from onResume and dismissed in onDestroy.
     */
    private AlertDialog mGrantDialog;
    /**
     * Both checkRequestPermission overloads use this code, so a request started before the
     * previous one is answered replaces its stored callback (SparseArray.put overwrites).
     */
    public static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * System-prompt callbacks by request code, each removed when onRequestPermissionsResult reads
     * it.
     */
    private SparseArray<PermissionGrantCallback> mListenerSparseArray = new SparseArray<>();
    /**
     * Callbacks waiting on the notice dialog or a return from settings; the next field keeps the
     * permission under the same code so onActivityResult can check it again.
     */
    private SparseArray<PermissionResultCallback> mOneListenerSparseArray = new SparseArray<>();
    private SparseArray<String> mOnePermissionSparseArray = new SparseArray<>();
    /**
     * Runs onResume's delayed check on the main looper; onDestroy removes everything pending here
     * so that check never runs on a destroyed activity.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ArrayList<String> mCameraPermission = new ArrayList<String>() {
        {
            add(Manifest.permission.CAMERA);
        }
    };

    /**
     * Receives true only when the single permission, or every permission in a list, ends up
     * granted.
     */
    public interface PermissionResultCallback {
        public void onResult(@NonNull boolean grant);
    }

    /**
     * Raw grant results for a single-permission request; only index 0 is read.
     */
    private interface PermissionGrantCallback {
        public void onResult(@NonNull int[] grantResults);
    }

    public PermissionCheckActivity() {
        mRequestWithCustomDialog = new ArrayList<String>();
    }

    private void finishApp() {
        // The home screen is started first so the app leaves the foreground, and then the
        // broadcast makes each live instance call finishAffinity.
        Intent category = new Intent(Intent.ACTION_MAIN);
        category.addCategory(Intent.CATEGORY_HOME);
        category.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(category);

        Intent intent = new Intent(EXIT_APP_ACTION);
        LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Subclasses return true to have initOtherModule report the device ID; the default makes it do
     * nothing.
     */
    public boolean shouldCheckOptionPermission() {
        return false;
    };

    /**
     * Subclasses return true to make onResume run its delayed network-grant check.
     */
    public boolean shouldCheckMustPermission() {
        return false;
    };

    private void initOtherModule() {
        if (!shouldCheckOptionPermission()) {
            return;
        }
        AnalyticsTracker analyticsTracker = ((NotesApplication) getApplication()).getAnalyticsTracker();
        // The device ID is read only on Android 10 (Q) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            readDid(analyticsTracker);
        }
    }

    private void readDid(final AnalyticsTracker analyticsTracker) {
        // isReported short-circuits later calls, so the ID is reported once.
        if (!analyticsTracker.isReported()) {
            String deviceId =  AppLogDeviceIdAgent.getInstance().getDid();
            analyticsTracker.reportDeviceId(getApplicationContext(), deviceId);
        }
    }

    private void requestPermission(int requestCode, String permission, boolean display,
            PermissionResultCallback callback) {
        // A null or empty permission sends no request, and the callback is never called.
        if (!TextUtils.isEmpty(permission)) {
            mListenerSparseArray.put(requestCode, new PermissionGrantCallback() {
                @Override
                public void onResult(@NonNull int[] grantResults) {
                    // When display is true, a refusal goes to the notice dialog with messageId -1
                    // so the user can retry or open settings; otherwise the callback gets the
                    // grant bit directly.
                    if (display && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        requestPermissionWithDialog(requestCode, permission, -1, callback);
                    } else {
                        if (callback != null) {
                            callback.onResult(grantResults[0] == PackageManager.PERMISSION_GRANTED);
                        }
                    }
                }
            });
            ActivityCompat.requestPermissions(this, new String[] {permission}, requestCode);
        }
    }

    private void requestPermissionWithDialog(int requestCode, String permission, int messageId,
            PermissionResultCallback callback) {
        if (callback != null) {
            mOneListenerSparseArray.put(requestCode, callback);
            mOnePermissionSparseArray.put(requestCode, permission);
        }
        // A messageId of -1 takes the text from PermissionUtils3 for this permission; any other
        // value is a string resource.
        String message = messageId == -1
                ? PermissionUtils3.getPermissionMessage(getApplicationContext(), permission)
                : getString(messageId);
        // The callback and permission are stored above before this early return, so they replace
        // any earlier entries under the same code while the first dialog stays on screen.
        if (mGoSettingDialog != null && mGoSettingDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alert_dialog_title_notice);
        builder.setMessage(message);
        builder.setCancelable(false);
        ClearPermissionManager.Status state = mClearPermissionManager.checkPermissionStatus(
                PermissionCheckActivity.this, permission);

        // The status is read once when the dialog is built. USER_DENIED_NOT_REMIND labels the
        // button as opening the permission.
        builder.setPositiveButton(
                state == ClearPermissionManager.Status.USER_DENIED_NOT_REMIND ? R.string.go_open_permission
                        : R.string.action_yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // DEFAULT_DENIED and USER_DENIED retry the system prompt with
                                // display set, so another refusal comes back to this dialog. Any
                                // other status opens app settings for a result under the same
                                // request code.
                                if (state == ClearPermissionManager.Status.DEFAULT_DENIED
                                    || state == ClearPermissionManager.Status.USER_DENIED) {
                                    requestPermission(requestCode, permission, true, callback);
                                } else {
                                    PermissionUtils3.openAppSettingsForResult(PermissionCheckActivity.this,
                                            requestCode);
                                }
                            }
                        });
        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel removes the stored entries so that a later onActivityResult with this
                // code calls nothing, and then reports false.
                mOneListenerSparseArray.remove(requestCode);
                mOnePermissionSparseArray.remove(requestCode);
                if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
        // While the activity is finishing no dialog appears, and the stored callback is answered
        // only by a later onActivityResult with the same code.
        if (!isFinishing() && isAlive()) {
            mGoSettingDialog = builder.create();
            mGoSettingDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Read and removed together so each stored callback fires at most once. Codes with no
        // entry fall through.
        PermissionResultCallback callback = mOneListenerSparseArray.get(requestCode);
        mOneListenerSparseArray.remove(requestCode);

        if (callback != null) {
            String permission = mOnePermissionSparseArray.get(requestCode);
            mOnePermissionSparseArray.remove(requestCode);

            // The grant is decided by checking the permission itself; resultCode is not read.
            boolean hasPermission = ContextCompat.checkSelfPermission(getApplicationContext(),
                    permission) == PackageManager.PERMISSION_GRANTED;
            callback.onResult(hasPermission);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mClearPermissionManager = ClearPermissionManager.getInstance();
        mExitBroadcastReceiver = new ExitAppReceiver();

        // Registered with the application context's LocalBroadcastManager so it pairs with the
        // unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this.getApplicationContext()).registerReceiver(
                mExitBroadcastReceiver, new IntentFilter(EXIT_APP_ACTION));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, including the delayed check
        // from onResume.
        mHandler.removeCallbacksAndMessages(null);
        if (mGrantDialog != null && mGrantDialog.isShowing()) {
            mGrantDialog.dismiss();
            mGrantDialog = null;
        }
        if (mExitBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this.getApplicationContext())
                    .unregisterReceiver(mExitBroadcastReceiver);
        }
    }

    protected void onInitSuccess() {
        // Called on the UI thread after analytics init succeeds. Of the three status callbacks,
        // only checkShowRecommendCard does anything: it forwards to the showRecommendCard hook.
        UpdateChecker.checkUpdate(PermissionCheckActivity.this,
                false, new AutoUpdateUtilsCompat.UpdateStatus() {
                    @Override
                    public void checkContinue() {
                    }

                    @Override
                    public void checkShowRecommendCard() {
                        PermissionCheckActivity.this.showRecommendCard();
                    }

                    @Override
                    public void checkComplete() {
                    }
                });
    }

    protected void showRecommendCard() {
    }

    class ExitAppReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter matches only EXIT_APP_ACTION.
            if (intent != null && TextUtils.equals(EXIT_APP_ACTION, intent.getAction())) {
                finishAffinity();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requested permissions are recorded with ClearPermissionManager before the callback
        // runs.
        mClearPermissionManager.savePermissions(this, permissions);

        PermissionGrantCallback callback = mListenerSparseArray.get(requestCode);
        mListenerSparseArray.remove(requestCode);

        // Android sends an empty grantResults array when the request is interrupted. In that case
        // the callback, already removed above, is never answered.
        if (callback != null && grantResults.length > 0) {
            callback.onResult(grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // No new check runs while either dialog is up, so coming back from settings with the
        // notice dialog open does not stack a grant dialog on top of it.
        if (mGrantDialog != null && mGrantDialog.isShowing()) {
            return;
        }
        if (mGoSettingDialog != null && mGoSettingDialog.isShowing()) {
            return;
        }
        if (shouldCheckMustPermission()) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // With the network grant, this starts sensitive-word updates and device-ID
                    // reporting. Without it, GrantUtils may return a dialog (null when none is
                    // needed) with this activity as its agree/disagree listener.
                    if (NotesUtil.isNetworkGranted()) {
                        SensitiveWordManager.getInstance(getApplicationContext()).updateSensitiveWordsRepeatDelay(getApplicationContext());
                        initOtherModule();
                    } else {
                        mGrantDialog = GrantUtils.showGrantDialogIfNeeded(PermissionCheckActivity.this,
                                PermissionCheckActivity.this);
                        if (mGrantDialog != null && !isFinishing()) {
                            mGrantDialog.show();
                        }
                    }
                }
            }, 500);
        }

    }

    public List<String> addMustHavePermissions() {
        return null;
    }

    public boolean hasGrantPermission(String permission) {
        return ContextCompat.checkSelfPermission(getApplicationContext(),
                permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkRequestPermission(final String permission, int requestCode,
            final boolean showFinish, final PermissionResultCallback callback) {
        // A held permission reports true at once. Otherwise the request always goes out under
        // PERMISSION_REQUEST_CODE with the notice dialog enabled, and a refusal with showFinish
        // set closes the app instead of reporting false.
        boolean hasPermission = PermissionUtils3.hasPermission(getApplicationContext(), permission);

        if (hasPermission) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            requestPermission(PERMISSION_REQUEST_CODE, permission, true, new PermissionResultCallback() {
                @Override
                public void onResult(@NonNull boolean grant) {
                    if (showFinish && !grant) {
                        finishApp();
                    } else {
                        if (callback != null) {
                            callback.onResult(grant);
                        }
                    }
                }
            });
        }
    }

    public void checkCameraPermission(final PermissionResultCallback callback) {
        // Camera only, with showFinish false, so a refusal reports false rather than closing the
        // app.
        checkRequestPermission(mCameraPermission, false, callback);
    }

    public ViewGroup getPermissionDescParent() {
        // Default null parent passed to PermissionDescHelper.show; subclasses can return a view
        // group.
        return null;
    }

    public void checkRequestPermission(final List<String> permissions, final boolean showFinish,
            final PermissionResultCallback callback) {
        // Example: with [A, B], A in USER_DENIED_NOT_REMIND and B in DEFAULT_DENIED, round one
        // builds custom=[A] and filter=[B] and shows the dialog for A. A grant triggers a second
        // round, because filter still holds B. That round filters the whole list again, drops the
        // now-held A and sends the system prompt for B. A grant then leaves both lists empty, and
        // the callback gets true.
        mRequestWithCustomDialog.clear();
        // Only permissions not yet held remain; if none remain, the callback gets true
        // immediately.
        ArrayList<String> list = PermissionUtils3.filterDeniedPermissions(this, permissions);
        if (!list.isEmpty()) {
            final ArrayList<String> permissionsFilter = new ArrayList<String>();
            for (String string : list) {
                ClearPermissionManager.Status state = mClearPermissionManager.checkPermissionStatus(
                        PermissionCheckActivity.this, string);
                // These two statuses can still use the system prompt; every other status needs the
                // notice dialog.
                if (state == ClearPermissionManager.Status.DEFAULT_DENIED
                        || state == ClearPermissionManager.Status.USER_DENIED) {
                    permissionsFilter.add(string);
                } else {
                    mRequestWithCustomDialog.add(string);
                }
            }
            // Notice-dialog permissions are handled first; system-prompt ones wait for a later
            // round.
            if (!mRequestWithCustomDialog.isEmpty()) {
                final String permission = mRequestWithCustomDialog.remove(0);
                // The description view stays up during the request and is dismissed in the
                // callback before the result is handled.
                PermissionDescHelper.INSTANCE.show(getPermissionDescParent(), permission);
                requestPermissionWithDialog(PERMISSION_REQUEST_CODE, permission, -1, new PermissionResultCallback() {
                    @Override
                    public void onResult(@NonNull boolean grant) {
                        PermissionDescHelper.INSTANCE.dismiss(null);
                        // Any refusal ends the chain: the app closes when showFinish is set, and
                        // otherwise the callback gets false.
                        if (!grant) {
                            if (showFinish) {
                                finishApp();
                            } else {
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        } else {
                            // After a grant, the check runs again while either list still has
                            // entries. Each round filters the full list again, so permissions
                            // granted in the meantime drop out.
                            if (!permissionsFilter.isEmpty() || !mRequestWithCustomDialog.isEmpty()) {
                                checkRequestPermission(permissions, showFinish, callback);
                            } else {
                                if (callback != null) {
                                    callback.onResult(true);
                                }
                            }
                        }
                    }
                });
            } else if (!permissionsFilter.isEmpty()) {
                final String permission = permissionsFilter.remove(0);
                PermissionDescHelper.INSTANCE.show(getPermissionDescParent(), permission);
                requestPermission(PERMISSION_REQUEST_CODE, permission, true, new PermissionResultCallback() {
                    @Override
                    public void onResult(@NonNull boolean grant) {
                        PermissionDescHelper.INSTANCE.dismiss(null);
                        if (!grant) {
                            if (showFinish) {
                                finishApp();
                            } else {
                                if (callback != null) {
                                    callback.onResult(false);
                                }
                            }
                        } else {
                            if (!permissionsFilter.isEmpty() || !mRequestWithCustomDialog.isEmpty()) {
                                checkRequestPermission(permissions, showFinish, callback);
                            } else {
                                if (callback != null) {
                                    callback.onResult(true);
                                }
                            }
                        }
                    }
                });

            }
        } else {
            if (callback != null) {
                callback.onResult(true);
            }
        }
    }


    @Override
    public void disagreeGrant() {
        finishApp();
    }

    @Override
    public void agreeGrant() {
        SensitiveWordManager.getInstance(getApplicationContext()).updateSensitiveWordsRepeatDelay(getApplicationContext());
        AnalyticsTracker analyticsTracker = ((NotesApplication) getApplication()).getAnalyticsTracker();
        analyticsTracker.initAsync(new AnalyticsTracker.InitListener() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> PermissionCheckActivity.this.onInitSuccess());
            }

            @Override
            public void onStart() {
            }
        });
        ((NotesApplication) getApplication()).getAnalyticsTracker().reportDeviceId(getApplicationContext(), AppLogDeviceIdAgent.getInstance().getDid());
    }
}
