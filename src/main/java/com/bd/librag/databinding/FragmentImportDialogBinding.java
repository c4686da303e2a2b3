/*
 * Holds typed references to the views of an already inflated import dialog layout. The static bind
 * method looks each view up by id under the given root, in a fixed order. It passes them to the
 * private constructor only when every lookup finds a view; otherwise it throws a
 * NullPointerException naming the first id it could not find. getRoot returns the root that was
 * passed to bind, cast to ConstraintLayout.
 */
package com.bd.librag.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bd.librag.R;

/**
 * 导入对话框 Fragment 的布局视图绑定类。
 * Layout binding class for the Import Dialog Fragment.
 *
 * <p>主要包含以下控件：</p>
 * <ul>
 *     <li>{@link #title}：对话框标题</li>
 *     <li>{@link #importFile}：导入文件的区域</li>
 *     <li>{@link #importNote}：提示文字</li>
 *     <li>{@link #closeButton}：关闭按钮</li>
 *     <li>{@link #titleContainer}：标题栏容器</li>
 *     <li>{@link #importFileTitle}、{@link #importFileDes}：导入文件区域的标题和描述</li>
 * </ul>
 */
public final class FragmentImportDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Looked up under the id close, not under an id matching the field name.
     */
    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final LinearLayout importFile;

    @NonNull
    public final TextView importFileDes;

    @NonNull
    public final TextView importFileTitle;

    @NonNull
    public final TextView importNote;

    @NonNull
    public final TextView title;

    @NonNull
    public final ConstraintLayout titleContainer;

    /**
     * Private so that instances come only from bind, which has already checked every argument
     * against null.
     */
    private FragmentImportDialogBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView closeButton, @NonNull LinearLayout importFile,
            @NonNull TextView importFileDes, @NonNull TextView importFileTitle,
            @NonNull TextView importNote, @NonNull TextView title,
            @NonNull ConstraintLayout titleContainer) {
        this.root = root;
        this.closeButton = closeButton;
        this.importFile = importFile;
        this.importFileDes = importFileDes;
        this.importFileTitle = importFileTitle;
        this.importNote = importNote;
        this.title = title;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentImportDialogBinding bind(@NonNull View rootView) {
        // Set to each id just before its lookup, so after a break it still holds the id that
        // failed, and the code after the block turns that id into a readable name.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the throw;
        // reaching the return means all seven child views were found.
        missingId: {
            id = R.id.close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.import_file;
            LinearLayout importFile = ViewBindings.findChildViewById(rootView, id);
            if (importFile == null) {
                break missingId;
            }

            id = R.id.import_file_des;
            TextView importFileDes = ViewBindings.findChildViewById(rootView, id);
            if (importFileDes == null) {
                break missingId;
            }

            id = R.id.import_file_title;
            TextView importFileTitle = ViewBindings.findChildViewById(rootView, id);
            if (importFileTitle == null) {
                break missingId;
            }

            id = R.id.import_note;
            TextView importNote = ViewBindings.findChildViewById(rootView, id);
            if (importNote == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_container;
            ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a ConstraintLayout; a root of any other
            // type throws ClassCastException here, after all child lookups have succeeded.
            return new FragmentImportDialogBinding((ConstraintLayout) rootView, closeButton,
                    importFile, importFileDes, importFileTitle, importNote, title, titleContainer);
        }
        // Example: if import_file_des is absent but close and import_file were found, id holds
        // R.id.import_file_des and the message names that resource; the views after it are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
