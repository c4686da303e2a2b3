import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: boots the app as a phone would, through the manifest's Application, then the
 * activity that the launcher intent (MAIN/LAUNCHER) resolves to, following each activity it starts.
 * It prints the visible screen (texts and ids of visible views) and saves target/screen.png.
 *
 * <pre>mvn -o -q test -Dtest=AppStart [-Dactivity=CLASS] [-Daction=A] [-Ddata=URI] [-Dtext=T]</pre>
 *
 * -Dactivity starts another declared activity; -Daction, -Ddata and -Dtext (EXTRA_TEXT, type
 * text/plain) fill the intent. With -Daction or -Dtext alone the launcher activity gets that intent.
 * The first-run privacy dialog is passed as a user would, by tapping agree; -Dagree=false stops there.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = RealAsyncQueryHandler.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = launch(startIntent());
        print(activity, new File("target/screen.png"));
    }

    /** The intent a phone sends: the launcher's, or the one the properties describe. */
    static Intent startIntent() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String activity = System.getProperty("activity", "");
        String action = System.getProperty("action", "");
        String data = System.getProperty("data", "");
        String text = System.getProperty("text", "");
        String target;
        if (!activity.isEmpty()) {
            target = activity;
            intent = new Intent(Intent.ACTION_MAIN);
        } else {
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new AssertionError("no activity answers MAIN/LAUNCHER");
            target = found.get(0).activityInfo.name;
            if (!action.isEmpty() || !text.isEmpty()) intent = new Intent(Intent.ACTION_MAIN);
        }
        if (!action.isEmpty()) intent.setAction(action);
        if (!text.isEmpty()) {
            if (action.isEmpty()) intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        }
        if (!data.isEmpty()) intent.setData(Uri.parse(data));
        return intent.setComponent(new ComponentName(app.getPackageName(), target));
    }

    /** Starts the intent's activity and follows the activities it starts, as the system would. */
    static Activity launch(Intent intent) throws Exception {
        Activity current = null;
        for (int hop = 0; hop < 8 && intent != null; hop++) {
            System.out.println("START " + intent);
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            controller.create();
            Activity next = controller.get();
            if (!next.isFinishing()) controller.start().postCreate(null).resume().visible().topActivityResumed(true);
            if (current != null) current.finish();
            current = next;
            idle();
            if (!"false".equals(System.getProperty("agree"))) agreeToFirstRunDialog();
            intent = shadowOf(current).getNextStartedActivity();
        }
        return current;
    }

    /** Taps agree on the app's first-run privacy dialog (title permission_grant_title) if it shows. */
    static void agreeToFirstRunDialog() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) return;
        android.content.Context app = RuntimeEnvironment.getApplication();
        int titleId = app.getResources().getIdentifier("permission_grant_title", "string", app.getPackageName());
        TextView title = dialog.findViewById(Resources.getSystem().getIdentifier("alertTitle", "id", "android"));
        if (titleId == 0 || title == null || !app.getString(titleId).contentEquals(title.getText())) return;
        System.out.println("AGREE " + title.getText());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The app's folders as a new process has them: the app's setup and the FileProvider's path
     * cache run once per JVM and keep the files dir of the first test that started the app; make
     * them again under this test's files dir, as the start of this process does.
     */
    static void freshFiles() {
        org.robolectric.util.ReflectionHelpers.setStaticField(unnamed.AppStorage.class, "initialized", false);
        unnamed.AppStorage.init(RuntimeEnvironment.getApplication());
        ((java.util.Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(
                androidx.core.content.FileProvider.class, "sCache")).clear();
    }

    /** Lets the main looper and the app's delayed work run, as time passes on a phone. */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20); // the app's worker threads (queries, loaders) run in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            drawFrame();
        }
    }

    /**
     * Draws every window once, as a display's frame does: Robolectric draws no window and keeps
     * the windows' frame time at 0, so view animations (a list row sliding out) never end.
     */
    static void drawFrame() {
        try {
            Class<?> globalClass = Class.forName("android.view.WindowManagerGlobal");
            Object global = globalClass.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field rootsField = globalClass.getDeclaredField("mRoots");
            rootsField.setAccessible(true);
            for (Object root : new java.util.ArrayList<>((List<?>) rootsField.get(global))) {
                View view = (View) root.getClass().getMethod("getView").invoke(root);
                if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) continue;
                java.lang.reflect.Field infoField = root.getClass().getDeclaredField("mAttachInfo");
                infoField.setAccessible(true);
                Object info = infoField.get(root);
                java.lang.reflect.Field time = info.getClass().getDeclaredField("mDrawingTime");
                time.setAccessible(true);
                time.setLong(info, android.os.SystemClock.uptimeMillis());
                view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view that shows the text (or its nearest clickable parent); false when none shows it. */
    static boolean tapText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The texts of the visible text views under the view, one a line. */
    /** The first view of the given type in the view's tree, or null. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Prints the texts and ids of the visible views of the activity and of a showing dialog. */
    static void print(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("SCREEN " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        dump(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = null;
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG");
            top = dialog.getWindow().getDecorView();
            dump(top, "  ");
        }
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        if (top != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("SCREENSHOT " + png.getAbsolutePath());
    }

    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) line.append(" \"").append(text).append('"');
            CharSequence hint = ((TextView) view).getHint();
            if ((text == null || text.length() == 0) && hint != null) line.append(" hint=\"").append(hint).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
