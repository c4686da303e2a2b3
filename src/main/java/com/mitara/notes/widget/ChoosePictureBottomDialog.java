/*
 * Bottom action menu with two ways to bring a picture into a note: pick from the gallery or take a
 * photo. Each choice builds an intent and starts it for a result with a request code given to the
 * constructor, so the hosting activity gets the outcome in its result callback. Both paths do
 * nothing unless the menu's context is an Activity. The camera item also needs a
 * PermissionCheckActivity and a granted camera permission.
 */
package com.mitara.notes.widget;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import com.mitara.notes.PermissionCheckActivity;
import com.mitara.notes.base.R;
import com.mitara.notes.data.TempFileProvider;
import com.mitara.notes.utils.NotesUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DeviceModelInfo;
import unnamed.IntentUtils;
import unnamed.PermissionUtils3;

public class ChoosePictureBottomDialog extends NotesActionMenu {
    private static final String KEY_MAX_GET_CONTENT = "max_get_content";
    private static final String KEY_DISABLE_MULTI_NUM = "disable_multi_number";

    /**
     * Request code for gallery results; mGoCameraToken is the matching code for camera results.
     */
    private int mGoGalleryToken;
    private int mGoCameraToken;

    public ChoosePictureBottomDialog(final Context context, final int requestCodeSelectFromGallery, final int requestCodeLaunchCamera) {
        super(context);
        // The listeners built here read the request-code fields only when clicked, so assigning
        // those fields after this call still works.
        addActionItem(buildActionItems());
        mGoGalleryToken = requestCodeSelectFromGallery;
        mGoCameraToken = requestCodeLaunchCamera;
    }

    private List<ActionItem> buildActionItems() {
        List<ActionItem> actionItems = new ArrayList<>();
        actionItems.add(new ActionItem(R.string.choose_pitture_go_gallery, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectImage(mContext, mGoGalleryToken);
            }
        }));
        actionItems.add(new ActionItem(R.string.choose_picture_gocamera, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any other context makes the camera item do nothing. Capture starts only from
                // passPermissions; a refusal shows the denied-permission dialog instead.
                if (mContext instanceof PermissionCheckActivity) {
                    final PermissionCheckActivity activity = (PermissionCheckActivity) mContext;
                    String[] perms = new String[1];
                    perms[0] = android.Manifest.permission.CAMERA;
                    PermissionUtils3.requestPermissions(activity, activity.getPermissionDescParent(), perms, new PermissionUtils3.PermissionCallback() {
                        @Override
                        public void passPermissions() {
                            capturePicture(mContext, mGoCameraToken);
                        }

                        @Override
                        public void forbidPermissions() {
                            PermissionUtils3.showPermissionDeniedDialog(activity, android.Manifest.permission.CAMERA);
                        }
                    });
                }
            }
        }));
        return actionItems;
    }

    private void capturePicture(Context context, int requestCode) {
        if (context instanceof Activity) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri capturePictureUri;
            // On devices DeviceModelInfo flags here, the intent is pinned to a fixed camera
            // package and writes to the shared scrap URI; other devices get a fresh URI from
            // createNotesImageUri.
            if (DeviceModelInfo.isSmartisanLikeDevice()) {
                intent.setPackage("com.android.camera2");
                capturePictureUri = TempFileProvider.SCRAP_SPACE_URI;
            } else {
                capturePictureUri = TempFileProvider.createNotesImageUri(context);
            }
            // When no output URI exists, the intent is sent without EXTRA_OUTPUT. ClipData plus
            // both grant flags give the camera app read and write access to the target URI.
            if (capturePictureUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, capturePictureUri);
                intent.setClipData(ClipData.newRawUri(null, capturePictureUri));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            NotesUtil.startActivityForResultWithPopUPAnim(context, intent, requestCode);
        }
    }

    private void selectImage(Context context, int requestCode) {
        selectMediaByType(context, requestCode, "image/*");
    }

    private void selectMediaByType(Context context, int requestCode, String type) {
        if (context instanceof Activity) {
            Intent intent;
            // From API 33 the system photo picker is used, capped at 9 images or the platform
            // limit if that is lower; a limit of 100 gives 9.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 使用新的照片选择器
                intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
                intent.setType(type);
                intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, Math.min(9, MediaStore.getPickImagesMaxLimit()));
            } else {
                // 使用传统的照片选择器
                intent = new Intent(Intent.ACTION_PICK);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, type);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);

                // if no image picker app installed then use ACTION_OPEN_DOCUMENT
                if (intent.resolveActivity(context.getPackageManager()) == null) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType(type);
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
            }

            // The read grant is added to whichever intent was finally chosen, after any fallback
            // replacement.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            IntentUtils.putPhoneExtra(intent, "rev_launch_type", "phone");
            // Extras for the one device model checked here only: a cap of 9 items, the caller's
            // package name and a title string resource.
            if (DeviceModelInfo.isSmartisanLikeDevice() && DeviceModelInfo.isMitaRa14()) {
                intent.putExtra(KEY_MAX_GET_CONTENT, 9);
                intent.putExtra("package_name", context.getPackageName());
                intent.putExtra("get_content_title_res", R.string.select_image_title_text);
            }
            NotesUtil.startActivityForResultWithPopUPAnim(context, intent, requestCode);
        }
    }

    /**
     * Skips the menu and opens the gallery picker with the gallery request code;
     * goTabletGalleryDirectly takes the same path.
     */
    public void goGalleryDirectly() {
        selectImage(mContext, mGoGalleryToken);
    }

    public void goTabletGalleryDirectly() {
        selectImage(mContext, mGoGalleryToken);
    }
}
