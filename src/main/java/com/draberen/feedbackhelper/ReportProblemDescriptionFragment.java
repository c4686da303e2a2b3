/*
 * Feedback form screen that collects a problem description, an email and screenshots, then hands
 * submission to the hosting FeedbackActivity. In onCreate it takes the preset text, email, saved
 * image paths, image adapter and back button from the host, but only when the host is a
 * FeedbackActivity. onCreateView then wires the editors, adds watchers that cap length and toggle
 * the submit button, loads any shared content and sets up the image grid. onViewCreated hides the
 * email and screenshot sections in lite mode. Picked or shared images are first copied into app
 * storage by saveSelectedImage, and only the copy's path goes into the adapter.
 */
package com.draberen.feedbackhelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.draberen.feedbackhelper.utils.BugReportFileUtil;
import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import smartisan.widget.editor.SimpleEditor;

import unnamed.CustomToast;
import unnamed.ImageGridAdapter;
import unnamed.ImagePickListener;

/* 写明描述信息：注意，写完后才可提交 */
public class ReportProblemDescriptionFragment extends Fragment implements View.OnClickListener,ImagePickListener {
    public SimpleEditor descriptionEditor;// 整个描述
    private TextView submitButton;
    public SimpleEditor emailEditor;  // 用户邮箱
    public String userEmail;
    public String presetDescription;
    public ViewGroup contentParent;
    private ImageGridAdapter screenShotAdapter;// 截屏适配器
    /**
     * Same list object as the activity's savedImageList, not a copy; its paths are added to the
     * adapter in onCreate.
     */
    ArrayList<String> selectedPaths; // 来自 FeedbackActivity 的已保存图片路径
    public NotesButton backButton;
    public boolean defaultFlag = true;
    /**
     * Grid slot last reported by onItemClick, 0 by default; onPickImageResult overwrites the path
     * in this slot if one exists, otherwise it appends.
     */
    public int pendingPosition = 0;
    /**
     * Read from the "lite_mode" argument; when true the email is not required and the email and
     * screenshot sections are hidden.
     */
    private boolean liteMode = false;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created; results go to onPickImageResult.
     */
    private final ActivityResultLauncher<Intent> pickImageLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> onPickImageResult(result)
    );


    //监听输入框的字符长度
    private void limitTextLength(final SimpleEditor editor, final int maxLength) {
        TextWatcher descTextWatcher = new TextWatcher() {// 获取输入框内容变化的回调类，用于更新提交按钮的可用状态。

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads both editors, not only the one this watcher belongs to, so both watchers
                // compute the same submit state.
                Editable sBufferDesc = descriptionEditor.getEditor().getText();
                Editable sBufferEmail = emailEditor.getEditor().getText();
                // Text is trimmed first, so whitespace alone counts as empty; lite mode needs only
                // the description, otherwise both fields.
                if (liteMode) {
                    submitButton.setEnabled(!TextUtils.isEmpty(sBufferDesc.toString().trim()));
                } else if (TextUtils.isEmpty(sBufferDesc.toString().trim()) || TextUtils.isEmpty(sBufferEmail.toString().trim())) {
                    // 描述字段和电子邮件字段都不能为空，否则按钮为灰色，需Enabled，可点击
                    submitButton.setEnabled(false);
                } else {
                    submitButton.setEnabled(true);
                }

                // 实时控制内容的字输入的长度,当超过限制进行截取；
                Editable editable = editor.getEditor().getText();
                int len = editable.length();
                // Example: pasting 20 characters into a 990-character description gives 1010 >
                // 1000, so a toast shows and only the first 1000 characters are kept. The setText
                // re-enters this callback, but the length then equals maxLength, so truncation
                // stops.
                if (len > maxLength) {
                    CustomToast.makeText(hostContext, R.string.feedback_text_over, Toast.LENGTH_SHORT).show();
                    CharSequence newStr = editable.subSequence(0, maxLength);
                    editor.getEditor().setText(newStr);
                    len = newStr.length();
                    // Puts the cursor at the end of the truncated text, since setText would
                    // otherwise reset it.
                    editor.getEditor().setSelection(len);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editor.getEditor().addTextChangedListener(descTextWatcher);
    }


    /**
     * The host activity, captured in onCreate and used for toasts, dialogs, storage and the casts
     * to FeedbackActivity.
     */
    private Context hostContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            liteMode = args.getBoolean("lite_mode", false);
        }
        hostContext = getActivity();
        if (hostContext instanceof FeedbackActivity) {
            // 获取 FeedbackActivity 的变量（若环境可行）
            presetDescription = ((FeedbackActivity) hostContext).description;
            userEmail = ((FeedbackActivity) hostContext).email;
            // These are references to the activity's own objects, so adding images here also
            // changes the activity's list and adapter.
            selectedPaths = ((FeedbackActivity) hostContext).savedImageList;
            screenShotAdapter = ((FeedbackActivity) hostContext).imageList;
            backButton = ((FeedbackActivity) hostContext).titleBar.getBackButton();
        }
        // Created in onCreate, on the main thread, and used only by showSoftInput; its queue is
        // cleared in onDestroy.
        handler = new Handler();
        // Fallback adapter for when the host supplied none.
        if (screenShotAdapter == null){
            screenShotAdapter = new ImageGridAdapter(hostContext);
        }
        screenShotAdapter.addPaths(selectedPaths);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_problem_description, container, false);
        // Parent of the activity's view_main view, kept in a public field.
        contentParent = (ViewGroup)getActivity().findViewById(R.id.view_main).getParent();

        // The adapter reports slot clicks and pick requests back through the ImagePickListener
        // methods below.
        screenShotAdapter.setListener(this);
        submitButton = rootView.findViewById(R.id.feedback_submit);
        submitButton.setEnabled(false);  // 描述信息和电子邮件都填写才可点击
        descriptionEditor = rootView.findViewById(R.id.et_problem_description);// 获得描述信息输入框
        descriptionEditor.setParagraphMode(true);
        SkinManager.getSharedInstance().setTextColor(descriptionEditor.getEditor(), R.color.feedback_input_text_color);
        SkinManager.getSharedInstance().setTextColorHint(descriptionEditor.getEditor(), R.color.setting_gray);
        // Preset text enables submit only when both the preset description and the email are
        // non-blank; this check does not look at liteMode.
        if (presetDescription != null && !presetDescription.trim().equals("")
                && userEmail!=null && !userEmail.trim().equals("")) {
            // 若 presetDescription 和 userEmail 有效，则提交按钮处于激活状态
            descriptionEditor.setText(presetDescription);
            submitButton.setEnabled(true);
        }

        emailEditor = rootView.findViewById(R.id.feedback_user_info_email); ; //  输入框编辑邮箱
        SkinManager.getSharedInstance().setTextColor(emailEditor.getEditor(), R.color.feedback_input_text_color);
        SkinManager.getSharedInstance().setTextColorHint(emailEditor.getEditor(), R.color.setting_gray);
        emailEditor.setSingleLine(true);
        if (userEmail!=null && !userEmail.trim().equals("")) {
            emailEditor.setText(userEmail);  // 邮箱赋值
        }

        Intent intent = getActivity().getIntent();
        String action = intent.getAction();
        String type = intent.getType();

        // Shared text fills the description, and shared images are copied in. This runs before the
        // watchers are added further down, so handleSharedText sets the button state itself.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if (type.startsWith("text/")) {
                handleSharedText(intent);
            } else if (type.startsWith("image/")) {
                handleSingleImage(intent);
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            if (type.startsWith("image/")) {
                handleMultipleImages(intent);
            }
        }

        descriptionEditor.getEditor().setCursorVisible(true);
        descriptionEditor.getEditor().setFocusable(true);
        descriptionEditor.getEditor().setFocusableInTouchMode(true);
        descriptionEditor.getEditor().requestFocus();

        // 显示软键盘
        showSoftInput();

        // 点击编辑区域时让输入框获得焦点并弹出软键盘
        descriptionEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descriptionEditor.getEditor().requestFocus();
                showSoftInput();
            }
        });

        // Caps are 1000 characters for the description and 40 for the email.
        limitTextLength(descriptionEditor, 1000);
        limitTextLength(emailEditor, 40);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirmation is asked only when the description is non-blank or images exist; a
                // typed email alone does not count.
                if (hasUnsavedContent()){
                    showExitDialog();
                } else {
                    ((FeedbackActivity)hostContext).finish();
                }

            }
        });

        /* 提交反馈 */
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No network means a long toast and nothing else. Otherwise the tracker event is
                // reported before the description check below.
                if(!BugReportFileUtil.isNetworkConnected(hostContext)) {
                    CustomToast.makeText(hostContext, R.string.report_failed_notification,Toast.LENGTH_LONG).show();
                    return;
                }

                ((FeedbackActivity)hostContext).reportTrackerEvent();

                // hasDescription rejects only an exactly empty string.
                if (!hasDescription()) {
                    return;
                }

                submitFeedback();

            }
        });

        GridView gridView=rootView.findViewById(R.id.gd_problem_screen_shots);
        gridView.setAdapter(screenShotAdapter);
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Other actions return false, so taps still reach the grid items.
                return (MotionEvent.ACTION_MOVE == event.getAction());// 取消事件冲突，优先滑动scroller事件
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending keyboard runnable so it cannot run after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onItemClick(int position) {
        // Only records the slot; the picker result later uses it.
        pendingPosition = position;
    }

    @Override
    public void pickImage() {
        Intent photoPickerIntent;
        // API 33 and above use the system photo picker. Older versions try ACTION_PICK on
        // MediaStore images and fall back to ACTION_OPEN_DOCUMENT when no activity handles it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            photoPickerIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            photoPickerIntent.setType("image/*");
        } else {
            photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            if (photoPickerIntent.resolveActivity(requireContext().getPackageManager()) == null) {
                photoPickerIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                photoPickerIntent.addCategory(Intent.CATEGORY_OPENABLE);
                photoPickerIntent.setType("image/*");
            }
        }
        // Asks for read access to the returned URI so the result can be opened in
        // saveSelectedImage.
        photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        pickImageLauncher.launch(photoPickerIntent);
    }

    private void onPickImageResult(ActivityResult result) {
        if (screenShotAdapter == null) {
            screenShotAdapter = getScreenShotAdapter();
        }
        // A cancelled pick or an empty result is ignored without a message.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            // Null when the URI is not another app's content URI or the copy fails; that leads to
            // the feedback_add_err_pic toast below.
            String localPath = saveSelectedImage(uri);

            if (!TextUtils.isEmpty(localPath) && ImageGridAdapter.fileExists(localPath)) {
                if (!ImageGridAdapter.isValidImage(localPath)) {
                    CustomToast.makeText(hostContext, R.string.feedback_add_pic_err_type, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (localPath != null && localPath.length() > 0) {
                    if (!screenShotAdapter.containsPath(localPath)) {
                        // A slot that already has a path is replaced; otherwise the image is
                        // appended.
                        if (screenShotAdapter.getPath(pendingPosition) != null) {
                            screenShotAdapter.setPath(pendingPosition, localPath);
                        } else {
                            screenShotAdapter.addPath(localPath);
                        }
                        screenShotAdapter.notifyDataSetChanged();
                    } else {
                        String message = getString(R.string.problem_description_select_same_file);
                        CustomToast.makeText(hostContext, message, Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else {
                CustomToast.makeText(hostContext, R.string.feedback_add_err_pic, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String saveSelectedImage(Uri sourceUri) {
        if (sourceUri == null || hostContext == null) {
            return null;
        }
        // Only content URIs served by another package's provider are copied; file URIs and the
        // app's own provider give null.
        if (!isForeignContentUri(sourceUri)) {
            return null;
        }
        // External app storage is preferred, with internal files as the fallback when it is
        // unavailable.
        File baseDir = hostContext.getExternalFilesDir(null);
        if (baseDir == null) {
            baseDir = hostContext.getFilesDir();
        }
        File targetDir = new File(baseDir, "feedback/selected");
        // Returns null when the directory is missing and cannot be created.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            return null;
        }

        String mimeType = hostContext.getContentResolver().getType(sourceUri);
        // The extension comes from the resolver's MIME type, for example image/png gives png; when
        // none is found, jpg is used.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (TextUtils.isEmpty(extension)) {
            extension = "jpg";
        }

        // The nanoTime suffix gives each copy a new name, such as feedback_123456789.png, so
        // repeated picks never overwrite each other.
        File targetFile = new File(targetDir, "feedback_" + System.nanoTime() + "." + extension);
        try (InputStream inputStream = hostContext.getContentResolver().openInputStream(sourceUri);
             FileOutputStream outputStream = new FileOutputStream(targetFile)) {
            if (inputStream == null) {
                return null;
            }
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            return targetFile.getAbsolutePath();
        } catch (Exception e) {
            // On any failure the partly written copy is deleted and null is returned.
            targetFile.delete();
            return null;
        }
    }

    private boolean isForeignContentUri(Uri uri) {
        if (!ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            return false;
        }
        String authority = uri.getAuthority();
        if (TextUtils.isEmpty(authority)) {
            return false;
        }
        // An authority that no installed provider claims resolves to null and is rejected.
        ProviderInfo info = hostContext.getPackageManager().resolveContentProvider(authority, 0);
        return info != null && !hostContext.getPackageName().equals(info.packageName);
    }

    private void exitFeedback() {
        if (hostContext instanceof FeedbackActivity) {
            ((FeedbackActivity) hostContext).exitActivity();
        }
    }

    private void submitFeedback() {
        if (hostContext instanceof FeedbackActivity) {
            // Hides both cursors before the activity's submitReportWithProgress takes over;
            // nothing happens unless the host is a FeedbackActivity.
            descriptionEditor.getEditor().setCursorVisible(false);
            emailEditor.getEditor().setCursorVisible(false);
            ((FeedbackActivity) hostContext).submitReportWithProgress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private Handler handler;

    private void showSoftInput() {
        // Runs 100 ms later through the handler. toggleSoftInput flips the keyboard state, so each
        // run shows the keyboard if hidden and hides it if shown.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 100);
    }

    private boolean hasDescription() {
        if (descriptionEditor.getEditor().getText().toString().equals("")
                || descriptionEditor.getEditor().getText().toString() == null) {
            return false;
        }
        return true;
    }

    public boolean hasUnsavedContent() {
        String descriptionText = descriptionEditor.getEditor().getText().toString();
        // True when the description has non-whitespace text or the adapter holds any path.
        return (descriptionText.length() != 0 && !descriptionText.trim().equals(""))
                || !screenShotAdapter.isPathsEmpty();
    }

    /**
     * Resets the description, the email and the adapter's paths.
     */
    public void clearContent() {
        descriptionEditor.setText("");
        emailEditor.setText("");
        screenShotAdapter.clearPaths();
    }

    @Override
    public void onClick(View v) {
    }

    public EditText getDescriptionEditText() {
        return descriptionEditor.getEditText();
    }

    public ImageGridAdapter getScreenShotAdapter() {
        return screenShotAdapter;
    }

    // 处理单个图片的隐式调用
    public void handleSingleImage(Intent intent) {
        Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri != null) {
            String localPath = saveSelectedImage(imageUri);
            if (!TextUtils.isEmpty(localPath)) {
                screenShotAdapter.addPath(localPath);
            }
        }
    }
    // 处理多个图片的隐式调用
    public void handleMultipleImages(Intent intent) {
        ArrayList<Uri> imageUris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // More than five shared images shows the limit toast and finishes the host activity.
        if (imageUris.size() > 5) {
            CustomToast.makeText(hostContext, R.string.feedback_add_pic_limit, Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
        for (Uri imageUri : imageUris) {
            // Each URI goes through the same copy as picked images; failed copies are skipped
            // without a message.
            String localPath = saveSelectedImage(imageUri);
            if (!TextUtils.isEmpty(localPath)) {
                screenShotAdapter.addPath(localPath);
            }
        }
    }
    // 处理 textView 的隐式调用
    public void handleSharedText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            int len = sharedText.length();
            // Example: text of exactly 1000 characters finishes the activity, while 999 characters
            // are put into the editor.
            if (len >= 1000){// 文本过长时直接退出
                getActivity().finish();
            } else {// 填入问题描述
                descriptionEditor.setText(sharedText);
                descriptionEditor.getEditor().setSelection(len);
                // Sets the button here because the watchers are not attached yet when this is
                // called from onCreateView; the email is required only outside lite mode.
                submitButton.setEnabled(!TextUtils.isEmpty(sharedText.trim())
                        && (liteMode || !TextUtils.isEmpty(emailEditor.getEditor().getText().toString().trim())));
            }
        }
    }
    // 有未保存内容时弹出退出确认对话框
    public void showExitDialog() {
        // The dialog theme follows the notes dark-mode setting.
        AlertDialog.Builder builder = new AlertDialog.Builder(hostContext, NotesUtil.isDarkMode() ? R.style.FolderDialogTheme_Dark : R.style.FolderDialogTheme);
        builder.setMessage(R.string.problem_description_dialog_info);
        // The positive button leaves through exitFeedback, and the negative button only closes the
        // dialog.
        builder.setPositiveButton(R.string.problem_description_dialog_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitFeedback();
            }
        });
        builder.setNegativeButton(R.string.problem_description_dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so emailEditor is already set; lite mode hides the email and
        // screenshot sections and relabels the description.
        if (liteMode) {
            emailEditor.setVisibility(View.GONE);
            view.findViewById(R.id.label_feedback_email).setVisibility(View.GONE);
            view.findViewById(R.id.label_feedback_screen_shots).setVisibility(View.GONE);
            view.findViewById(R.id.container_screen_shots).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.label_feedback_desc)).setText(R.string.label_report_content);
        }
    }
}
