/*
 * Binds the LinearLayout root of fragment_rag_kb_info_edit_type, its container, its submit button
 * and its nested title bar into final fields. inflate creates the view tree and may attach it to a
 * parent, then bind looks up each required child and throws when one is absent.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bd.librag.R;

/**
 * Binding类
 * 对应布局文件：res/layout/fragment_rag_kb_info_edit_type.xml
 * 功能：提供和视图的绑定功能
 */
public final class FragmentRagKbInfoEditTypeBinding {

    /**
     * 对应布局中ID为'container'的容器视图
     */
    @NonNull
    public final LinearLayout container;

    /**
     * 对应布局中ID为'submit'的按钮
     */
    @NonNull
    public final Button submitButton;

    /**
     * 标题栏绑定
     */
    @NonNull
    public final TitleBarBinding titleBar;

    /**
     * The root passed to bind, cast to LinearLayout; a root of any other type makes bind throw
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    private FragmentRagKbInfoEditTypeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout container,
            @NonNull Button submitButton,
            @NonNull TitleBarBinding titleBar) {
        this.rootView = rootView;
        this.container = container;
        this.submitButton = submitButton;
        this.titleBar = titleBar;
    }

    /**
     * 获取根视图
     */
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * 静态绑定方法
     * @param rootView 布局根视图
     * @return 绑定后的FragmentRagKbInfoEditTypeBinding实例
     */
    @NonNull
    public static FragmentRagKbInfoEditTypeBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: each lookup sets id first, so after a break id holds the first missing
        // view's id for the error message below.
        missingId: {
            // 1. 获取容器
            id = R.id.container;
            LinearLayout container = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (container == null) break missingId;

            // 2. 获取提交按钮
            id = R.id.submit;
            Button submitButton = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (submitButton == null) break missingId;

            // 3. 获取标题栏布局
            id = R.id.title_bar;
            View titleBarView = ChildViewFinder.findViewByIdRecursive(rootView, id);
            if (titleBarView == null) break missingId;
            // The title bar is bound separately through TitleBarBinding.bind and kept as a nested
            // binding.
            TitleBarBinding titleBarBinding = TitleBarBinding.bind(titleBarView);

            // 构造并返回绑定实例
            return new FragmentRagKbInfoEditTypeBinding((LinearLayout) rootView, container, submitButton, titleBarBinding);
        }

        // 处理ID缺失异常
        String missingFullId = rootView.getResources().getResourceName(id);
        // The message uses the full resource name, such as package:id/submit, rather than the
        // numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingFullId));
    }

    /**
     * 通过LayoutInflater创建实例（无父容器）
     * @param inflater 布局填充器
     * @return 绑定后的FragmentRagKbInfoEditTypeBinding实例
     */
    @NonNull
    public static FragmentRagKbInfoEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout params of the XML root are not generated.
        return inflate(inflater, null, false);
    }

    /**
     * 通过LayoutInflater创建实例（带父容器）
     * @param inflater 布局填充器
     * @param parent 父容器（可为空）
     * @param attachToParent 是否附加到父容器
     * @return 绑定后的FragmentRagKbInfoEditTypeBinding实例
     */
    @NonNull
    public static FragmentRagKbInfoEditTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // 从布局文件解析视图
        View rootView = inflater.inflate(R.layout.fragment_rag_kb_info_edit_type, parent, false);

        // 根据参数决定是否附加到父容器
        if (attachToParent) {
            // The view is attached by hand after inflating with attachToParent false, so bind
            // always receives the layout root and not the parent; parent must be non-null when
            // attaching.
            parent.addView(rootView);
        }

        // 调用bind方法返回绑定实例
        return bind(rootView);
    }
}
