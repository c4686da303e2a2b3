/*
 * Shows one album's images in a SelectImageGridView and passes its events on to the host activity,
 * which both casts require to be a SelectImageActivity. The activity calls loadFolder with its own
 * selection list, and the grid keeps that list by reference, changes it in place and reports it
 * back through onSelectionChanged. Both public methods use gridView, so they only work after
 * onViewCreated has assigned it.
 */
package com.mitara.notes.selectphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mitara.notes.base.R;

import java.util.List;

import unnamed.Album;
import unnamed.ImageFile;

/**
 * Image list fragment.
 */
public class ImageGridFragment extends AnimatorFragment {
    private SelectImageGridView gridView;
    /**
     * Kept so that a tapped grid position can be turned back into an image of the album on screen.
     */
    private Album currentFolder;

    public void setSelectedImages(List<ImageFile> images) {
        gridView.setSelectImagePath(images);
    }

    public void loadFolder(Album folder, List<ImageFile> selectedImages) {
        currentFolder = folder;
        gridView.setDataSource(folder.getImages());
        gridView.setSelectImagePath(selectedImages);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_gride_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gridView = view.findViewById(R.id.imageGrideGrideView);
        gridView.setOnImageItemClickListener(new SelectImageGridView.OnImageItemClickListener() {

            @Override
            public void onImageClicked(int pos) {
                // pos indexes the current folder's images, the same list that loadFolder gave the
                // grid as its data source.
                ImageFile file = currentFolder.getImage(pos);
                SelectImageActivity activity = (SelectImageActivity)getActivity();
                activity.setPendingImage(file);
                activity.showImagePreview(pos, currentFolder);

            }

            @Override
            public void onSelectionChanged(List<ImageFile> images) {
                ((SelectImageActivity)getActivity()).onSelectionChanged(images);
            }
        });
    }
}
