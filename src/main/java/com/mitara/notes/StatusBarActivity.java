/*
 * Gives activities a drawn status-bar strip and a skinned title bar. When canTranslucentStatus is
 * true, setContentView adds a view the height of the system status bar at the top of the decor
 * view. It styles that view and the title bar from StatusBarCustomizedObserver and subscribes an
 * Observer so later changes restyle them; onDestroy removes that Observer. On other devices only
 * the title bar gets the default background. onResume reapplies the skin's status-bar colour and
 * title-bar background and sets the window background for dark or light mode.
 */
package com.mitara.notes;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.utils.ReflectionUtils;

import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Observer;

import unnamed.DeviceModelInfo;
import unnamed.FlaggedValue;
import unnamed.HeliosHookDispatcher;
import unnamed.OptionItem;
import unnamed.StatusBarCustomizedObserver;

/*
 * Base class for activities that want to status bar.
 */
public class StatusBarActivity extends PermissionCheckActivity {
    /**
     * This holds the one Observer subscribed by this activity so it can be removed when replaced
     * or on destroy.
     */
    private Observer mStatusBarObserver;
    public static final int TITLE_BAR_COLOR = 0xff786353;

    private boolean addStatusBar() {
        if (canTranslucentStatus()) {
            // The strip spans the full width, is as tall as the system status bar and is pinned to
            // the top of the decor view.
            View view = new View(this.getApplicationContext());
            int height = getStatusBarHeight();
            FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            param.gravity = Gravity.TOP;
            // This id is how setupRelatedView finds the strip later.
            view.setId(R.id.status_bar);
            view.setLayoutParams(param);
            ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
            decorView.addView(view);
            return true;
        } else {
            return false;
        }
    }

    // Lets the hook dispatcher intercept the reflective call before it runs
    private static Object invokeReflectMethod(
            final java.lang.reflect.Method methodObject,
            final java.lang.Object receiver,
            final java.lang.Object[] args) {
        try {
            final HeliosHookDispatcher dispatcher = new HeliosHookDispatcher();
            FlaggedValue result = dispatcher.dispatchPreInvoke(
                    110000,
                    "java/lang/reflect/Method",
                    "invoke",
                    methodObject,
                    new Object[]{receiver, args},
                    "java.lang.Object",
                    new OptionItem(true, "(Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;"));
            // A flagged dispatch result is returned as is, and the method is never invoked.
            if (result.isFlag()) {
                return result.getValue();
            } else {
                return methodObject.invoke(receiver, args);
            }
        } catch (Throwable thrown) {
            // Anything thrown, including InvocationTargetException from invoke, is rethrown
            // unchanged instead of wrapped.
            throw sneakyThrow(thrown);
        }
    }

    private int getThemeRes() {
        // The theme resource id is read by reflection from ContextThemeWrapper with no arguments;
        // setAccessible is needed because the method is not public.
        Method getThemeResMethod = ReflectionUtils.findMethod("android.view.ContextThemeWrapper","getThemeResId", new Class[0]);
        if (getThemeResMethod != null) {
            getThemeResMethod.setAccessible(true);
            try {
                Object res = invokeReflectMethod(getThemeResMethod, this, new Object[]{});
                // Any result that is not an Integer falls through to -1.
                if (res instanceof Integer) {
                    return (int) res;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // -1 is returned when the method is not found, the call fails with an Exception, or the
        // result is not an Integer.
        return -1;
    }

    private void setupRelatedView(boolean customizedStatusBar) {
        View decorView = getWindow().getDecorView();
        View statusBarView = decorView.findViewById(R.id.status_bar);
        View titleBarView = decorView.findViewById(R.id.title_bar);
        // A customized status bar gets the skin drawables for both views. Otherwise the strip is
        // dark and the title bar uses the rounded-corner background.
        if (customizedStatusBar) {
            statusBarView.setBackgroundResource(R.drawable.status_bar_bg);
            titleBarView.setBackgroundResource(R.drawable.title_bar_background);
        } else {
            statusBarView.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
            titleBarView.setBackgroundResource(R.drawable.title_bar_background_round_corner);
        }
    }

    public boolean canTranslucentStatus() {
        return DeviceModelInfo.isTestDevice() || DeviceModelInfo.isSmartisanLikeDevice();
    }

    public int getStatusBarHeight() {
        // The platform dimension is looked up by name. When it is not found, 0 is returned and the
        // added strip has zero height.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window status-bar colour is set once at creation; onResume sets it again through
        // SkinManager.
        getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mStatusBarObserver != null) {
            StatusBarCustomizedObserver.getInstance().deleteObserver(mStatusBarObserver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        View decorView = getWindow().getDecorView();
        View titleBarView = decorView.findViewById(R.id.title_bar);
        SkinManager.getSharedInstance().setStatusBarColor(this.getWindow(), R.color.status_bar_color);
        // A screen with no title bar of its own (WeiboShareActivity, which shows no layout while the
        // Weibo app shares) has none to skin.
        if (titleBarView != null) {
            SkinManager.getSharedInstance().setBackground(titleBarView, R.drawable.title_bar_background);
            SkinManager.getSharedInstance().setBackground(titleBarView, R.drawable.title_bar_background);
        }

        // The window background is black in dark mode and white otherwise.
        if(NotesUtil.isDarkMode()){
            getWindow().setBackgroundDrawableResource(R.color.black);
        }else{
            getWindow().setBackgroundDrawableResource(R.color.white);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The strip is added after super.setContentView, so the decor view already holds the
        // content. A false return means no strip was added and the title bar gets the plain
        // background.
        if (addStatusBar()) {
            boolean customizedStatusBar = StatusBarCustomizedObserver.getInstance().isCustomized();
            setupRelatedView(customizedStatusBar);
            // If setContentView runs again, the earlier Observer is removed first, so only one
            // stays subscribed.
            if (mStatusBarObserver != null) {
                StatusBarCustomizedObserver.getInstance().deleteObserver(mStatusBarObserver);
            }
            mStatusBarObserver = new Observer() {
                @Override
                public void update(Observable o, Object arg) {
                    // The observable must pass a Boolean as its argument; anything else fails this
                    // cast.
                    boolean customizedStatusBar = (boolean) arg;
                    setupRelatedView(customizedStatusBar);
                }
            };
            StatusBarCustomizedObserver.getInstance().addObserver(mStatusBarObserver);
        } else {
            View decorView = getWindow().getDecorView();
            View titleBarView = decorView.findViewById(R.id.title_bar);
            // Some screens have no title bar, so this case is skipped when none is found.
            if (titleBarView != null) {
                titleBarView.setBackgroundResource(R.drawable.title_bar_background);
            }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so checked exceptions escape without being
        // declared. The method never returns; its RuntimeException return type lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
