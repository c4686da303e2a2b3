/*
 * Shows a list of image folders as Album items and hands the tapped one to the hosting
 * SelectImageActivity through showFolder. The adapter is created in onCreate, bound to the
 * ListView in onViewCreated and filled by setFolders. The same list is also kept in folders, so a
 * click position maps straight back to its Album.
 */
package com.mitara.notes.selectphoto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mitara.notes.base.R;

import java.util.List;

import unnamed.Album;
import unnamed.FileListAdapter;

public class ImageFolderListFragment extends AnimatorFragment implements AdapterView.OnItemClickListener {
    private ListView folderListView = null;
    private FileListAdapter folderAdapter = null;
    private List<Album> folders = null;

    public ImageFolderListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate with the application context, before any view exists, so setFolders
        // must not run before onCreate because it writes to this adapter.
        folderAdapter = new FileListAdapter(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_folder_list_fragment_layout, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((SelectImageActivity) getActivity()).showFolder(folders.get(position));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        folderListView = view.findViewById(R.id.imageFolderListView);
        folderListView.setAdapter(folderAdapter);
        folderListView.setOnItemClickListener(this);
    }

    public void setFolders(List<Album> folders) {
        this.folders = folders;
        folderAdapter.setItems(folders);
    }
}
