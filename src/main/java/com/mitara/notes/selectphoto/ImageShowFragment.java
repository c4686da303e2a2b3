/*
 * Pages through the images of one Album and lets the user mark images as selected with a check box
 * owned by an external SelectBar. showImages must come after onViewCreated: it points the adapter
 * at the folder, jumps to the given index and syncs the check box. Each page change syncs the box
 * again. Check-box clicks add to or remove from the caller's selectedPhotos list, which is capped
 * at 9 entries. Showing the fragment turns the bar's select mode on and hiding it turns that mode
 * off.
 */
package com.mitara.notes.selectphoto;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.mitara.notes.base.R;

import java.util.List;

import unnamed.Album;
import unnamed.ImageFile;
import unnamed.PhotoPagerAdapter;
import unnamed.SelectBar;

@SuppressLint("ValidFragment")
public class ImageShowFragment extends AnimatorFragment {
    private ViewPager viewPager = null;
    private PhotoPagerAdapter pagerAdapter = null;
    private Album currentFolder = null;
    private List<ImageFile> selectedPhotos;
    private SelectBar selectBar;

    public ImageShowFragment() {
        super();
    }

    @SuppressLint("ValidFragment")
    public ImageShowFragment(SelectBar selectBar) {
        super();
        this.selectBar = selectBar;
    }

    public void showImages(int index, Album folder, List<ImageFile> photos) {
        selectBar.setSelectMode(true);
        // The list is stored, not copied, so the check-box listener edits the caller's selection
        // directly.
        selectedPhotos = photos;
        currentFolder = folder;
        pagerAdapter.setAlbum(folder);
        // Passing false jumps straight to the page without animation. The check box is then set
        // here from the image at index instead of waiting for onPageSelected.
        viewPager.setCurrentItem(index, false);
        ImageFile file = currentFolder.getImage(index);
        selectBar.setChecked(selectedPhotos.contains(file));
        //refresh.
        viewPager.postInvalidate();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagerAdapter = new PhotoPagerAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_show_fragment_layout, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        selectBar.setSelectMode(!hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.imageShowViewPager);
        viewPager.setAdapter(pagerAdapter);

        if (selectBar != null) {
            selectBar.getCheckBox().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox)v;
                    ImageFile file = currentFolder.getImage(viewPager.getCurrentItem());
                    if (checkBox.isChecked()) {
                        // Limit of 9: a tenth check is undone by clearing the box, and the list
                        // stays at 9.
                        if (selectedPhotos.size() >= 9) {
                            checkBox.setChecked(false);
                        } else {
                            selectedPhotos.add(file);
                        }
                    } else {
                        // remove here and contains in the sync code both depend on how ImageFile
                        // defines equality.
                        selectedPhotos.remove(file);
                    }
                }
            });
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every newly selected page, so the box shows whether that page's image is
                // already in selectedPhotos.
                ImageFile file = currentFolder.getImage(position);
                selectBar.setChecked(selectedPhotos.contains(file));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
