/*
 * Hosts a feedback form in which the user types a description and an email and attaches
 * screenshots, then uploads it with the app's logs. onCreate initializes FeedbackManager, themes
 * the title bar from intent extras, registers a receiver for two upload-result broadcast actions
 * and puts a ReportProblemDescriptionFragment into the launcher container.
 * submitReportWithProgress runs submitReport under a loading dialog. submitReport reads the
 * fragment's fields, and a background thread copies the screenshots and the logs folder under the
 * external files directory and passes them to FeedbackManager.uploadFeedback. Upload callbacks
 * return to the UI thread to dismiss the dialog and show a toast, and on success they also clear
 * the form and finish. onDestroy unregisters the receiver and resets FeedbackManager.
 */
package com.draberen.feedbackhelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.draberen.applogdeviceid.AppLogHelper;
import com.draberen.feedbackhelper.utils.BugReportFileUtil;
import com.draberen.feedbackhelper.utils.Title;
import com.draberen.notes.skin.framework.SkinInflaterFactory;
import com.draberen.notes.skin.framework.SkinManager;
import com.draberen.trackerlib.Agent;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.CustomToast;
import unnamed.LoadingDialogHelper;
import unnamed.ScreenUtil;
import unnamed.FeedbackManager;
import unnamed.ImageGridAdapter;
import unnamed.InstanceHolder;

public class FeedbackActivity extends FragmentActivity implements CancelAdapt {

    String logTag = "Bug2goMainActivity";

    public int flags = 0x0;

    /**
     * Defaults to "unknown" and is replaced in onCreate only when the "app_name" extra is present;
     * packageName below follows the same rule with "package_name".
     */
    String appName = "unknown";

    String packageName = "unknown";

    private ScrollView mainScrollView;

    Title titleBar;

    String email;

    private ReportProblemDescriptionFragment problemFragment;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    public String description;
    private LoadingDialogHelper progressController;
    /**
     * Filled from the saved-state key "ImageList" that onSaveInstanceState writes; it stays null
     * on a fresh start.
     */
    ArrayList<String> savedImageList;
    /**
     * Rebuilt by every submitReport, in the same order as the names in selectedFileNames.
     */
    private ArrayList<String> selectedImagePaths;
    public String savedEmail;
    /**
     * Comma-terminated list of screenshot base names, e.g. paths "/a/b.png" and "/c/d.jpg" give
     * "b.png,d.jpg,".
     */
    private StringBuilder selectedFileNames;
    public ImageGridAdapter imageList;

    /**
     * Read from the "tracker_submit_button" extra; when it is null or empty, reportTrackerEvent
     * sends nothing.
     */
    private String trackerSubmitEvent;

    /**
     * Either registered action dismisses the progress dialog, but only the success action clears
     * the form and closes the screen, so after a failure the user's input stays for another try.
     */
    private BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            if (intent != null) {
                action = intent.getAction();
            }
            progressController.dismiss();

            if (action.equals("smartisan.intent.action.BUGREPORT.REPORT_UPLOAD_SUCCESS")) {
                problemFragment.clearContent();
                finish();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FeedbackManager.init(this, AppLogHelper.getDid(), AppLogHelper.getInstallId());
        // Android requires window features to be requested before setContentView adds content, so
        // this must stay ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupHomeWindow();
        overridePendingTransition(R.anim.feedback_slide_in_from_right, R.anim.feedback_slide_out_to_left);
        // The inflater factory has to be installed before setContentView so that views inflated
        // from feedback_activity pass through it.
        SkinInflaterFactory.Companion.installActivityFactory(this);
        setContentView(R.layout.feedback_activity);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x0));
        titleBar = findViewById(R.id.view_title);
        Intent intent = getIntent();
        // The "theme_style" extra selects the light theme for "light" and the extra-driven theme
        // for "custom"; any other value, or no extra, only sets the default OK-button background.
        if ((intent.getStringExtra("theme_style") != null) && (intent.getStringExtra("theme_style").equals("light"))) {
            applyLightTheme();
        } else if ((intent.getStringExtra("theme_style") != null) && (intent.getStringExtra("theme_style").equals("custom"))) {
            applyCustomTheme(intent);
        } else {
            titleBar.getOkButton().setBackgroundResource(R.drawable.feedback_title_button_ok);
        }
        if (intent.getStringExtra("app_name") != null) {
            appName = intent.getStringExtra("app_name");
        }

        if (intent.getStringExtra("package_name") != null) {
            packageName = intent.getStringExtra("package_name");
        }
        trackerSubmitEvent = intent.getStringExtra("tracker_submit_button");

        // Restored values are kept in fields only; the fragment below is still created fresh.
        if (savedInstanceState != null) {
            description = savedInstanceState.getString("Description", "");
            savedEmail = savedInstanceState.getString("Email", "");
            savedImageList = savedInstanceState.getStringArrayList("ImageList");
        }

        selectedImagePaths = new ArrayList<String>();
        fragmentManager = getSupportFragmentManager();
        progressController = new LoadingDialogHelper(this);
        mainScrollView = findViewById(R.id.view_main);
        // Touching or dragging the scroll area hides the keyboard of whichever view has focus.
        mainScrollView.setOnTouchListener(new TouchHideKeyboardListener());

        IntentFilter filter = new IntentFilter();
        filter.addAction("smartisan.intent.action.BUGREPORT.REPORT_UPLOAD_SUCCESS");
        filter.addAction("smartisan.intent.action.BUGREPORT.REPORT_UPLOAD_FAILED");
        // Paired with unregisterReceiver in onDestroy; both happen once per activity instance.
        registerReceiver(uploadReceiver, filter);
        super.onCreate(savedInstanceState);
        // Runs on every creation, including after a restore, so any restored fragment in the
        // container is replaced by a new one.
        showDescriptionFragment();
        ScreenUtil.setStatusBarStyle(getWindow());

        SkinManager.getSharedInstance().setTextColor(titleBar.getTitleView(), R.color.setting_item_text_color);
        SkinManager.getSharedInstance().setSrc(titleBar.getBackButton().getImageView(), R.drawable.setting_btn_back);
    }

    /**
     * Always false here; showDescriptionFragment passes it to the fragment as the "lite_mode"
     * argument.
     */
    public boolean isLiteMode() {
        return false;
    }

    public void exitActivity() {
        finish();
    }

    public void submitReportWithProgress() {
        // The dialog shows feedback_uploading_report; the upload callbacks and the broadcast
        // receiver are what dismiss it.
        progressController.execute2(new Runnable() {
            @Override
            public void run() {
                submitReport();
            }
        }, null, R.string.feedback_uploading_report);
    }

    public void setTitleText(String title) {
        titleBar.setTitle(title);
    }

    @SuppressLint("InlinedApi")
    public void showDescriptionFragment() {
        // Using replace rather than add means repeated calls leave one fragment in the container.
        fragmentTransaction = fragmentManager.beginTransaction();
        // 4099: fade transition
        fragmentTransaction.setTransition(4099);
        problemFragment = new ReportProblemDescriptionFragment();
        Bundle args = new Bundle();
        args.putBoolean("lite_mode", isLiteMode());
        problemFragment.setArguments(args);
        fragmentTransaction.replace(R.id.launcher_container, problemFragment);
        fragmentTransaction.commit();
    }

    /**
     * Must run after showDescriptionFragment has created problemFragment, since it reads the
     * description, email and screenshot adapter from it.
     */
    public void submitReport() {


        description = problemFragment.getDescriptionEditText().getText().toString();
        email = problemFragment.emailEditor.getEditor().getText().toString();
        selectedFileNames = new StringBuilder();
        selectedImagePaths.clear();
        imageList = problemFragment.getScreenShotAdapter();
        if (!imageList.getPaths().isEmpty()) {
            int imageSize = imageList.getPaths().size();
            for (int i = 0; i < imageSize; i++) {
                String path = imageList.getPath(i);
                // lastIndexOf returns -1 for a path without '/', so the whole string is taken as
                // the name; "/x/y/shot.png" gives "shot.png".
                String name = path.substring(path.lastIndexOf("/") + 1);
                selectedFileNames.append(name + ",");
                // The list was just cleared and i counts up from 0, so add(i, path) appends in
                // order.
                selectedImagePaths.add(i, path);
            }
        }
        titleBar.getOkButton().setEnabled(true);
        // Copying files and starting the upload run on a new thread instead of the UI thread.
        new Thread() {
            @Override
            public void run() {
                ArrayList<String> imageDavinciList = new ArrayList<String>();
                String logsCopyDirectory = getExternalFilesDir(null) + "/feedback/logs";
                String imagesCopyDirectory = getExternalFilesDir(null) + "/feedback/images";

                File rootPath = new File(getExternalFilesDir(null) + "/feedback");
                // mkdir creates only one level, so the parent "feedback" directory must be made
                // before its "logs" and "images" children.
                rootPath.mkdir();
                File feedbackLogDirectory = new File(logsCopyDirectory);
                feedbackLogDirectory.mkdir();
                File feedbackImagesDirectory = new File(imagesCopyDirectory);
                feedbackImagesDirectory.mkdir();
                String[] result = null;
                String uploadResult = "";
                if (selectedFileNames != null && !selectedFileNames.toString().equals("")) {
                    uploadResult = selectedFileNames.toString();
                    for (int i = 0; i < selectedImagePaths.size(); i++) {
                        BugReportFileUtil.copyPicture(selectedImagePaths.get(i), imagesCopyDirectory);
                    }
                }
                if (!uploadResult.equals("")) {
                    // String.split drops trailing empty strings, so "b.png,d.jpg," gives two
                    // entries, each joined onto the images directory, such as
                    // ".../feedback/images/b.png".
                    result = uploadResult.split(",");
                    for (String string : result) {
                        imageDavinciList.add(imagesCopyDirectory + "/" + string);
                    }
                }

                // Logs are copied from the internal files directory's "logs" folder into the
                // external copy, and that copy's path is what gets uploaded.
                BugReportFileUtil.copyDirectory(getFilesDir() + "/logs", logsCopyDirectory);

                // The upload is started only while the activity is not destroyed and
                // InstanceHolder.INSTANCE is set.
                if (!isDestroyed() && InstanceHolder.INSTANCE != null) {
                    FeedbackManager.uploadFeedback(description, email, logsCopyDirectory, imageDavinciList,
                            new FeedbackManager.UploadListener() {
                                @Override
                                public void onUploadSuccess(int i) {
                                    // Once the activity is finishing, no dialog or toast work is
                                    // posted to the UI thread.
                                    if (isFinishing()) {
                                        return;
                                    }
                                    FeedbackActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressController.dismiss();
                                            problemFragment.clearContent();
                                            CustomToast.makeText(FeedbackActivity.this, R.string
                                                    .report_success_notification, Toast.LENGTH_LONG).show();
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onUploadFailed(int i) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    FeedbackActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressController.dismiss();
                                            CustomToast.makeText(FeedbackActivity.this, R.string
                                                    .report_failed_notification, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                                @Override
                                public void onUploadInvalid(int i) {
                                    if (isFinishing()) {
                                        return;
                                    }
                                    FeedbackActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int id = R.string.report_failed_notification;
                                            // Result code 101 selects the upload_fail_no_space
                                            // message; every other code shows the generic failure
                                            // message.
                                            if (i == 101) {
                                                id = R.string.upload_fail_no_space;
                                            }
                                            progressController.dismiss();
                                            CustomToast.makeText(FeedbackActivity.this, id, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });
                }
            }
        }.start();

    }

    @Override
    public void finish() {
        // The keyboard is hidden while the view still has a window token; the transition set after
        // super.finish plays the entry slide in reverse.
        hideSoftInput(mainScrollView);
        super.finish();
        overridePendingTransition(R.anim.feedback_slide_in_from_left, R.anim.feedback_slide_out_to_right);
    }

    /**
     * Looks up a vendor LayoutParams flag by reflection and calls the window's
     * setExtraFlags(value, mask), with the flag as the mask and either the flag or 0 as the value.
     * It returns true only when the brand check passes and every reflective step succeeds.
     */
    public static boolean setStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        if (!isXiaomiDevice()) {
            return false;
        }
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), isDarkMode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean isXiaomiDevice() {
        String brand = FeedbackActivity.getDeviceBrand();
        // getDeviceBrand has already lowercased the brand, so these prefix checks ignore case.
        return brand.startsWith("xiaomi") || brand.startsWith("mi");

    }

    /**
     * Falls back to the model property only when the manufacturer read returns null; an empty
     * result becomes "", and the value is lowercased, e.g. "ABC" becomes "abc".
     */
    public static String getDeviceBrand() {
        String brand = getSystemProperty("ro.product.manufacturer");
        if (brand == null) {
            brand = getSystemProperty("ro.product.model");
        }
        if (TextUtils.isEmpty(brand)) {
            brand = "";
        }
        return brand.toLowerCase();
    }

    /**
     * Calls the hidden SystemProperties.get(name, default) with a null default; any reflection
     * failure also yields null.
     */
    public static String getSystemProperty(String propName) {
        String line;
        try {
            Class<?> SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", new Class<?>[]{String.class, String.class});
            line = (String) get.invoke(SystemProperties, propName, null);
        } catch (Exception ex) {
            line = null;
        }
        return line;
    }

    /**
     * A flag value of 0 means the field could not be read, so nothing is added. The navigation
     * flag is tried only when Build.MANUFACTURER equals the one brand string compared below.
     */
    public static void setTranslucentFlags(Context mContext, Window window) {
        int flagTranslucent = 0x0;
        try {
            Field field = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_STATUS");
            flagTranslucent = field.getInt(WindowManager.LayoutParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (flagTranslucent != 0x0) {
            window.addFlags(flagTranslucent);
        }
        if ("Meizu".equals(Build.MANUFACTURER)) {
            try {
                Field field = WindowManager.LayoutParams.class.getField("FLAG_TRANSLUCENT_NAVIGATION");
                flagTranslucent = field.getInt(WindowManager.LayoutParams.class);
            } catch (Exception e) {
                e.printStackTrace();
                flagTranslucent = 0x0;
            }
            if (flagTranslucent != 0x0) {
                window.addFlags(flagTranslucent);
            }
        }
    }

    /**
     * Each extra uses -1 to mean absent. The text color goes only to title-bar parts that are
     * TextViews, and the light shadow is set in every case.
     */
    private void applyCustomTheme(Intent intent) {
        int themeValue = intent.getIntExtra("title_bg_res", -1);
        if (themeValue != -1) {
            titleBar.setBackgroundResource(themeValue);
        }
        themeValue = intent.getIntExtra("title_ok_btn_bg", -1);
        if (themeValue != -1) {
            titleBar.getOkButton().setBackgroundResource(themeValue);
        }
        themeValue = intent.getIntExtra("title_text_color", -1);
        if (themeValue != -1) {
            View okBtn = titleBar.getOkButton();
            View backBtn = titleBar.getBackButton();
            View titleText = titleBar.getTitleView();
            if (okBtn instanceof TextView) {
                ((TextView) okBtn).setTextColor(themeValue);
            }
            if (backBtn instanceof TextView) {
                ((TextView) backBtn).setTextColor(themeValue);
            }
            if (titleText instanceof TextView) {
                ((TextView) titleText).setTextColor(themeValue);
            }
        }
        ImageView shadow = findViewById(R.id.feedback_title_bar_shadow);
        shadow.setBackgroundResource(R.drawable.title_light_shadow);
    }

    private void applyLightTheme() {
        titleBar.getOkButton().setBackgroundResource(R.drawable.feedback_title_light_button_ok);
        View okBtn = titleBar.getOkButton();
        View titleText = titleBar.getTitleView();
        // setTextAppearance(Context, int) is the older overload, which still works on newer API
        // levels.
        if (okBtn instanceof TextView) {
            ((TextView) okBtn).setTextAppearance(this, R.style.Light_TitleButtonStyle);
        }
        if (titleText instanceof TextView) {
            ((TextView) titleText).setTextAppearance(this, R.style.Light_TitleBarStyle);
        }
        ImageView shadow = findViewById(R.id.feedback_title_bar_shadow);
        shadow.setBackgroundResource(R.drawable.title_light_shadow);
    }

    /**
     * Returns false when there is no input method service or the view is not attached to a window,
     * since the request needs the view's window token.
     */
    protected boolean hideSoftInput(View view) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager == null) {
            return false;
        }

        if (view.getWindowToken() == null) {
            return false;
        }

        return inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void reportTrackerEvent() {
        // flush is called right after logging, so the submit event is not left waiting in the
        // agent's queue.
        if (!TextUtils.isEmpty(trackerSubmitEvent)) {
            Agent.getInstance().onEvent(trackerSubmitEvent);
            Agent.getInstance().flush();
        }
    }

    private void setupHomeWindow() {
        // The translucent and dark status-bar setup applies only when the running application's
        // package name equals this string.
        if ("com.mitara.home".equals(getApplication().getPackageName())) {
            setTranslucentFlags(this, getWindow());
            setStatusBarDarkMode(this, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved text or images make the fragment show its exit dialog instead of closing at
        // once.
        if (problemFragment.hasUnsavedContent()) {
            problemFragment.showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // FeedbackManager.reset matches the init call in onCreate, and problemFragment is cleared
        // after the receiver that uses it is unregistered.
        super.onDestroy();
        unregisterReceiver(uploadReceiver);
        problemFragment = null;
        FeedbackManager.reset();
    }

    private class TouchHideKeyboardListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    View focusView = getCurrentFocus();
                    if (focusView != null) {
                        hideSoftInput(focusView);
                        return false;
                    }
            }
            // Always returns false so the ScrollView still handles the touch and can scroll.
            return false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The keys match those read in onCreate; the screenshot paths are copied into a new
        // ArrayList, as putStringArrayList requires.
        outState.putString("Description", problemFragment.getDescriptionEditText().getText().toString());
        outState.putString("Email", problemFragment.emailEditor.getEditor().getText().toString());
        ArrayList<String> paths = new ArrayList<String>(problemFragment.getScreenShotAdapter().getPaths());
        outState.putStringArrayList("ImageList", paths);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the status bar style is applied again after returning from
        // another screen, with the skin's color in dark mode.
        if (NotesUtil.isDarkMode()) {
            SkinManager.getSharedInstance().setStatusBarColor(getWindow(), R.color.status_bar_color);
        } else {
            ScreenUtil.setStatusBarStyle(getWindow());
        }
    }

}
