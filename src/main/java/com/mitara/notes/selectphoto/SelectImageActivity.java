/*
 * Hosts an image picker made of three fragments in one container: a folder list, an image grid and
 * a single-image preview, switched by hide and show transactions. Albums load in a background
 * task, and when it finishes the grid opens on a matching album, or the folder list appears if
 * there is none. The grid edits the selection and reports it back, and the OK button or back from
 * the folder list returns it as ClipData with RESULT_OK. Back steps from preview to grid to folder
 * list before leaving.
 */
package com.mitara.notes.selectphoto;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mitara.notes.base.R;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.Album;
import unnamed.AlbumLoader;
import unnamed.ImageFile;
import unnamed.SelectBar;
import unnamed.ViewFinder;

public class SelectImageActivity extends FragmentActivity implements SelectBar, CancelAdapt {
    /**
     * Computed once, when the class loads, from the public external DCIM directory.
     */
    public static final String DCIM_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
    public static final String CAMERA_PATH = DCIM_PATH + "/Camera";

    private ImageFile pendingImage;
    private TextView counterText;
    private CheckBox checkBox;
    private TextView checkBoxText;
    private Button  cancelButton;
    private Button  backButton;
    private Button  okButton;
    private TextView titleText;

    /**
     * Holds at most nine images. The grid keeps a reference to this list and edits it in place,
     * and onSelectionChanged stores the list the grid reports, so both sides keep sharing one
     * object.
     */
    private List<ImageFile> selectedImages = new ArrayList<ImageFile> (9);
    /**
     * Built lazily: the first image supplies the label (its path) and first Uri, and each later
     * image is appended as another item.
     */
    private ClipData clipData;
    private FragmentManager fragmentManager;

    private ImageFolderListFragment folderListFragment;
    private ImageGridFragment gridFragment;
    private ImageShowFragment showFragment;

    @Override
    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * Select mode swaps the selection counter for the check box and its label, and leaving select
     * mode swaps them back.
     */
    @Override
    public void setSelectMode(boolean selectMode) {
        if(selectMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBoxText.setVisibility(View.VISIBLE);
            counterText.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.GONE);
            checkBoxText.setVisibility(View.GONE);
            counterText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }

    /**
     * Loads albums off the main thread using the application context, then chooses the first
     * screen on the main thread.
     */
    private class LoadFoldersTask extends AsyncTask<Context, Void, List<Album>> {
        @Override
        protected List<Album> doInBackground(Context... context) {
            AlbumLoader loader = new AlbumLoader(context[0]);
            return loader.getAlbums();
        }

        @Override
        protected void onPostExecute(List<Album> result) {
            super.onPostExecute(result);
            // folderListFragment is set in onCreate, whether created there or restored by tag;
            // if it is still null this result is dropped.
            if (folderListFragment == null)
                return;

            folderListFragment.setFolders(result);
            // Only the first album whose name equals the escaped constant is opened; if there is
            // none, the folder list is shown instead, and neither path animates because both pass
            // ids of 0.
            boolean hasRecentFolder = false;
            for(Album f : result) {
                if("\u6700\u8fd1\u9879\u76ee".equals(f.name)) {
                    gridFragment.loadFolder(f, selectedImages);
                    showFolderListTitled(f.name);
                    hasRecentFolder = true;
                    break;
                }
            }

            if (!hasRecentFolder) {
                showAllFolders(0x0, 0x0);
            }
        }
    }

    /**
     * Opens an album picked from the folder list: the grid receives the album and the shared
     * selection, then slides in from the right while the folder list slides out to the left.
     */
    public void showFolder(Album folder) {
        gridFragment.loadFolder(folder, selectedImages);
        slideToFolderList();
        titleText.setText(folder.name);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Stores the image last opened for preview; the OK button returns it alone when nothing is
     * selected.
     */
    public void setPendingImage(ImageFile file) {
        pendingImage = file;
    }

    public void showImagePreview(int position, Album folder) {
        // The preview receives the tapped index, the album and the shared selection before it
        // becomes visible.
        showFragment.showImages(position, folder, selectedImages);
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(R.id.slide_in_from_right, R.id.slide_out_to_left);
        trans.hide(gridFragment).show(showFragment).commit();
    }

    /**
     * Hides the folder list and shows the grid with no slide, titles it with the album name and
     * shows the back button.
     */
    private void showFolderListTitled(String title) {
        // The album load may finish after the activity is finishing or destroyed; in that case
        // nothing is committed and the title stays as it was.
        if(isFinishing() || isDestroyed()) return;
        FragmentTransaction trans = fragmentManager.beginTransaction();
        // Need no animation switch to this state.
        trans.setCustomAnimations(0x0, 0x0);
        trans.hide(folderListFragment).show(gridFragment).commit();
        titleText.setText(title);
        backButton.setVisibility(View.VISIBLE);
    }

    /**
     * Makes the same switch to the grid as showFolderListTitled, but with the slide constants, so
     * the grid enters from the right.
     */
    private void slideToFolderList() {
        if(isFinishing() || isDestroyed()) return;
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(R.id.slide_in_from_right, R.id.slide_out_to_left);
        trans.hide(folderListFragment).show(gridFragment).commit();
    }

    /**
     * Shows the folder list under the all-folders title and hides the back button; passing 0 for
     * both ids means no slide.
     */
    private void showAllFolders(int enterAnim, int exitAnim) {
        if(isFinishing() || isDestroyed()) return;
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.setCustomAnimations(enterAnim, exitAnim);
        trans.hide(gridFragment).show(folderListFragment).commit();
        titleText.setText(R.string.all_image_folder_list);
        backButton.setVisibility(View.GONE);
    }

    @Override
    public void finish() {
        // Make exit animation work properly.
        super.finish();
        // The transition override has to follow super.finish(): this activity leaves with
        // slide_down_out, and fake_anim is applied to the activity that comes back into view.
        overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
    }

    public void onSelectionChanged(List<ImageFile> images) {
        // Keeps the reported list and shows its size in the counter, so three selected images show
        // the count 3.
        selectedImages = images;
        counterText.setText(getString(R.string.select_image_counter, String.valueOf(images.size())));
    }

    @Override
    public void onBackPressed() {
        // If gridFragment is null, back takes the default path.
        Fragment gridFragment = this.gridFragment;

        if (gridFragment == null) {
            super.onBackPressed();
            return;
        }

        // Back unwinds one level at a time: from the grid to the folder list, from the preview to
        // the grid, and from the folder list it ends the activity.
        if (gridFragment.isVisible()) {
            showAllFolders(R.id.slide_in_from_left, R.id.slide_out_to_right);
        } else if (showFragment.isVisible()) {
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.setCustomAnimations(R.id.slide_in_from_left, R.id.slide_out_to_right);
            trans.hide(showFragment).show(gridFragment).commit();
            // Rebinds the grid so its check boxes match the selection that was handed to the
            // preview.
            this.gridFragment.setSelectedImages(selectedImages);
        } else {
            // With nothing selected, back cancels; otherwise each selected image becomes one
            // ClipData item, so three images give one ClipData labelled with the first image's
            // path and holding three Uris.
            if(selectedImages.isEmpty()) {
                setResult(RESULT_CANCELED);
                super.onBackPressed();
            } else {
                // We are going to finish this activity
                for(ImageFile file : selectedImages) {
                    if (clipData == null) {
                        clipData = ClipData.newRawUri(file.getPath(), file.getUri());
                    } else {
                        clipData.addItem(new ClipData.Item(file.getUri()));
                    }
                }
                Intent intent = new Intent();
                intent.setClipData(clipData);
                setResult(RESULT_OK, intent);
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_image_activity_layout);

        counterText = (TextView) ViewFinder.find(this, R.id.selectImageHasSelectCounter);
        counterText.setText(getString(R.string.select_image_counter, String.valueOf(selectedImages.size())));

        checkBox = (CheckBox) ViewFinder.find(this, R.id.selectImageCheckBox);
        checkBoxText = (TextView) ViewFinder.find(this, R.id.selectImageCheckBoxText);

        cancelButton = (Button) ViewFinder.find(this, R.id.selectImageCancel);
        backButton = (Button) ViewFinder.find(this, R.id.selectImageBack);
        okButton = (Button) ViewFinder.find(this, R.id.selectOKButton);

        titleText = (TextView) ViewFinder.find(this, R.id.selectImageTitle);

        // Follows onBackPressed at the grid and preview levels, but from the folder list it
        // cancels, even when images are selected.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gridFragment != null && gridFragment.isVisible()) {
                    showAllFolders(R.id.slide_in_from_left, R.id.slide_out_to_right);
                    return;
                } else if (showFragment != null && showFragment.isVisible()) {
                    if (gridFragment != null) {
                        FragmentTransaction trans = fragmentManager.beginTransaction();
                        trans.setCustomAnimations(R.id.slide_in_from_left, R.id.slide_out_to_right);
                        trans.hide(showFragment).show(gridFragment).commit();
                        gridFragment.setSelectedImages(selectedImages);
                    }
                    return;
                }

                setResult(RESULT_CANCELED);
                finish();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getContext().getApplicationContext();
                // If nothing is selected but an image was previewed, that image alone is returned;
                // otherwise the selected images are appended in list order.
                if (selectedImages.isEmpty() && pendingImage != null) {
                    clipData = ClipData.newRawUri(pendingImage.getPath(), pendingImage.getUri());
                } else {
                    for (ImageFile i : selectedImages) {
                        if (clipData == null) {
                            clipData = ClipData.newRawUri(i.getPath(), i.getUri());
                        } else {
                            clipData.addItem(new ClipData.Item(i.getUri()));
                        }
                    }
                }

                Intent intent = new Intent();
                intent.setClipData(clipData);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Newly added fragments all share one container and start hidden; LoadFoldersTask later
        // decides which one becomes visible.
        fragmentManager = getSupportFragmentManager();
        // Each fragment is created and added only when findFragmentByTag finds nothing under its class-name
        // tag. Otherwise its field is set to the fragment found under that tag.
        if (fragmentManager.findFragmentByTag(ImageFolderListFragment.class.getName()) == null) {
            folderListFragment = new ImageFolderListFragment();
            folderListFragment.setArguments(new Bundle());
            fragmentManager.beginTransaction()
                    .add(R.id.imageFragmentContainer, folderListFragment, ImageFolderListFragment.class.getName())
                    .hide(folderListFragment).commit();
        } else {
            folderListFragment = (ImageFolderListFragment) fragmentManager.findFragmentByTag(ImageFolderListFragment.class.getName());
        }

        if (fragmentManager.findFragmentByTag(ImageGridFragment.class.getName()) == null) {
            gridFragment = new ImageGridFragment();
            gridFragment.setArguments(new Bundle());
            fragmentManager.beginTransaction()
                    .add(R.id.imageFragmentContainer, gridFragment, ImageGridFragment.class.getName())
                    .hide(gridFragment).commit();
        } else {
            gridFragment = (ImageGridFragment) fragmentManager.findFragmentByTag(ImageGridFragment.class.getName());
        }

        if (fragmentManager.findFragmentByTag(ImageShowFragment.class.getName()) == null) {
            // Unlike the other two fragments, the preview is built with this activity passed in
            // and gets no arguments bundle.
            showFragment = new ImageShowFragment(this);
            fragmentManager.beginTransaction()
                    .add(R.id.imageFragmentContainer, showFragment, ImageShowFragment.class.getName())
                    .hide(showFragment).commit();
        } else {
            showFragment = (ImageShowFragment) fragmentManager.findFragmentByTag(ImageShowFragment.class.getName());
        }

        // Started last; onPostExecute runs on the main thread after onCreate returns, so both
        // fragment fields it reads are already assigned.
        new LoadFoldersTask().execute(getApplicationContext());
    }
}
