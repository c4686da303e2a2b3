/*
 * Builds circular contact avatars that show a one- or two-character tag taken from a display name.
 * getContactPhotoName reduces the name (email local part, phone digits, Chinese or Latin words) to
 * a short uppercase tag. getAvatarBitmapFromName then copies a cached round background, draws the
 * tag with a Chinese or Latin typeface, and clips the result to a circle. A single per-process
 * instance holds the application context, lazily created paints and cached bitmaps, and its
 * drawing methods synchronize on it. Static helpers also turn drawables into bitmaps and write
 * PNGs to a fixed external-storage folder.
 */
package mitara.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mitara.widget.DimenRes;
import mitara.widget.DrawableRes;
import mitara.widget.StringRes;

public class NameAvatarController {
    private static final String TAG = "NameAvatarController";
    private Context mContext;

    /**
     * Process-wide instance created by getInstances.
     */
    private static NameAvatarController mAvatarTextPaintLoader = null;

    private static String FONT_CHINESE_NAME = "FZCCHK.TTF";
    private static String FONT_ENGLIST_NAME = "Gotham-Ultra.otf";

    private Paint mTextPaint_Chinese;
    private Paint mTextPaint_English;
    private float mDefaultFontSize;

    private int mOffsetTop = 0;
    private int mOffsetLeft = 0;

    /**
     * Scratch buffer shared by stringFilter and numberFilter. Both are static synchronized
     * methods, so they hold the class lock and never fill it at the same time.
     */
    private static StringBuilder sFilterResult = new StringBuilder();

    /**
     * mRoundBG is decoded lazily by getRoundBG and recycled by reInitRoundBG.
     * mDefaultCircleContactBitmap is built lazily by getDefaultCircleContactBitmap.
     */
    private Bitmap mRoundBG = null;
    private Bitmap mDefaultCircleContactBitmap = null;

    /**
     * The offsets and default font size are pixel values for the background at its own size;
     * drawName scales them to the target bitmap.
     */
    private NameAvatarController(Context context) {
        mContext = context.getApplicationContext();
        mOffsetTop = mContext.getResources().getDimensionPixelSize(DimenRes.name_avatar_offset_top);
        mOffsetLeft = mContext.getResources().getDimensionPixelSize(DimenRes.name_avatar_offset_left);
        mDefaultFontSize = mContext.getResources().getDimensionPixelSize(DimenRes.name_avatar_font_size);
    }

    /**
     * Stores the application context, so the instance outlives no Activity. The class lock makes
     * concurrent first calls create only one instance.
     */
    synchronized public static NameAvatarController getInstances(Context context) {
        if (mAvatarTextPaintLoader == null) {
            mAvatarTextPaintLoader = new NameAvatarController(context.getApplicationContext());
        }
        return mAvatarTextPaintLoader;
    }

    /**
     * The default circle bitmap is only dereferenced, not recycled, so a bitmap already returned
     * to callers stays drawable. Both caches are rebuilt on their next use.
     */
    public synchronized void reInitRoundBG() {
        if (mRoundBG != null) {
            mRoundBG.recycle();
            mRoundBG = null;
        }
        if (mDefaultCircleContactBitmap != null) {
            mDefaultCircleContactBitmap = null;
        }
    }

    /**
     * The bitmap converted from the drawable is recycled inside getCircleBitmap. The circular
     * result is cached, and the same instance is returned until reInitRoundBG clears it.
     */
    public synchronized Bitmap getDefaultCircleContactBitmap() {
        if (mDefaultCircleContactBitmap == null) {
            mDefaultCircleContactBitmap = drawableToBitmap(mContext,
                    mContext.getResources().getDrawable(
                            DrawableRes.default_contact_avatar));
            mDefaultCircleContactBitmap = getCircleBitmap(mDefaultCircleContactBitmap);
        }
        return mDefaultCircleContactBitmap;
    }

    public synchronized Bitmap getAvatarBitmapFromName(Context ctx, String displayName, boolean needTransDefaultAvatar) {
        String name = getContactPhotoName(ctx, displayName);
        Bitmap result = null;
        // Any name that reduces to an empty tag (empty, the localized default name, or nothing
        // left after filtering) gets the shared default circle, or null when
        // needTransDefaultAvatar is false.
        if (isDefaultName(ctx, name)) {
            result = needTransDefaultAvatar ? getDefaultCircleContactBitmap() : null;
        } else {
            Bitmap roundBg = getRoundBG();
            // Drawing happens on a mutable copy so the cached background stays unmarked for later
            // avatars. getCircleBitmap then recycles that copy.
            Bitmap copyMap = roundBg.copy(roundBg.getConfig(), true);
            drawName(name, copyMap);
            result = getCircleBitmap(copyMap);
        }
        return result;
    }

    public synchronized void drawName(String result, Bitmap nameAvatar) {
        initTextPaint();
        Paint textPaint = hasChinese(result) == true ? mTextPaint_Chinese : mTextPaint_English;
        // Scale maps the background's metrics to the target. For example, a 200 px target over a
        // 100 px background gives a scale of 2, which doubles the font size and the Chinese
        // offsets.
        float scale = (nameAvatar.getWidth() + 0.0f) / getRoundBG().getWidth();

        textPaint.setTextSize(mDefaultFontSize * scale);
        int nameAvatarWidth = nameAvatar.getWidth();
        Rect bounds = new Rect();
        textPaint.getTextBounds(result, 0, result.length(), bounds);
        // The position is centred on the measured text box, with y set as the baseline. Both
        // divisions are integer: a width of 101 with text 40 wide gives x = 30, not 30.5. The
        // target is assumed square, since its width is used for both axes.
        float text_x = (nameAvatarWidth - bounds.width()) / 2;
        float text_y = (nameAvatarWidth + bounds.height()) / 2;
        if (hasChinese(result)) {
            text_x -= mOffsetLeft * scale;
            text_y -= mOffsetTop * scale;
        }
        Rect rect = new Rect(0, 0, nameAvatarWidth, nameAvatarWidth);

        Canvas canvas = new Canvas(nameAvatar);
        // Repaints the original background stretched to the square, then draws the text over it,
        // so whatever the target held before is covered.
        canvas.drawBitmap(getRoundBG(), null, rect, textPaint);
        canvas.drawText(result, text_x, text_y, textPaint);
    }

    /**
     * Both paints are created together whenever either is missing. The text size set here is
     * replaced in drawName on every call.
     */
    private synchronized void initTextPaint() {
        if (mTextPaint_Chinese == null || mTextPaint_English == null) {
            AssetManager assetManager = mContext.getAssets();
            Typeface chineseType = Typeface.createFromAsset(assetManager, FONT_CHINESE_NAME);
            Typeface englishType = Typeface.createFromAsset(assetManager, FONT_ENGLIST_NAME);
            int textSize = mContext.getResources().getDimensionPixelSize(DimenRes.name_avatar_font_size);
            mTextPaint_Chinese = new Paint();
            mTextPaint_Chinese.setColor(Color.WHITE);
            mTextPaint_Chinese.setTypeface(chineseType);
            mTextPaint_Chinese.setAntiAlias(true);
            mTextPaint_Chinese.setTextSize(textSize);

            mTextPaint_English = new Paint();
            mTextPaint_English.setColor(Color.WHITE);
            mTextPaint_English.setTypeface(englishType);
            mTextPaint_English.setAntiAlias(true);
            mTextPaint_English.setTextSize(textSize);
        }
    }

    public static Bitmap getCircleBitmap(Bitmap bitmap) {
        return getCircleBitmap(bitmap, true);
    }

    /**
     * The output is a square with the source's width as its side; the source height only bounds
     * the copied rectangle. A filled circle acts as a mask, and SRC_IN keeps the source pixels
     * only inside it, so the grey colour never shows. When recycleOld is true the source is
     * recycled and must not be used again.
     */
    public static Bitmap getCircleBitmap(Bitmap bitmap, boolean recycleOld) {

        int size = bitmap.getWidth();

        Bitmap output = Bitmap.createBitmap(size,
                size, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        paint.setColor(color);
        // For a size of 100 the circle is centred at (50, 50) with radius 50.
        canvas.drawCircle(size / 2, size / 2, size / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        if (recycleOld == true) {
            bitmap.recycle();
        }
        return output;
    }

    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {

        // Setting the target density to the display makes the intrinsic size below come out in
        // screen pixels.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setTargetDensity(context.getResources().getDisplayMetrics());
        }

        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Drawables that report opaque get the smaller RGB_565 config; all others keep alpha with
        // ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(
                width,
                height,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(bitmap);

        drawable.setBounds(0, 0, width, height);

        drawable.draw(canvas);

        return bitmap;
    }

    synchronized private Bitmap getRoundBG() {
        if (mRoundBG == null) {
            mRoundBG = BitmapFactory.decodeResource(mContext.getResources(),
                    DrawableRes.name_avatar_round_bg);
        }
        return mRoundBG;
    }

    public static String getContactPhotoName(Context context, String displayName) {
        String result = "";
        if (isDefaultName(context, displayName)) {
            return result;
        }

        if (isEmailAddress(displayName)) {
            result = displayName.substring(0, displayName.indexOf("@"));
            result = getBaseName(result);
        } else if (isPhoneNumber(displayName)) {
            String tmp = displayName.replace(" ", "").replace("-", "").replace("(", "").replace(")", "");
            if (tmp.startsWith("+") && tmp.length() > 1) {
                tmp = tmp.substring(1);
            }
            result = getBaseName(tmp);
        } else if (isPhoneNumberWithWildWaitChar(displayName)) { // it means displayName contains '-' ',' ';' etc...
            result = getBaseName(numberFilter(displayName.replace(" ", "").replace("-", "")));
        } else if (onlyOneOrTwoNumber(displayName)) { //如果只有一个或者两个数字，直接返回原值
            return displayName;
        } else {
            // Only a leading run of '-' or '#' followed by digits produces a prefix number. For
            // example, "#123-a" gives "123", then "12".
            String prefixNumber = numberStartWithSpecialChar(displayName);
            if (prefixNumber != null) {
                result = getBaseName(prefixNumber);
            } else {
                // Only letters and space characters survive, so digits and punctuation are dropped
                // before the word split.
                displayName = stringFilter(displayName);
                if (TextUtils.isEmpty(displayName)) {
                    return result;
                } else if (hasChinese(displayName)) {
                    // Chinese names ignore spaces and keep their last two characters.
                    displayName = displayName.replace(" ", "");
                    result = getBaseName(displayName);
                } else {
                    // Repeated spaces leave empty pieces, which are skipped. One word keeps its
                    // first two letters; two or more words give the initials of the first two.
                    String[] tmp = displayName.split(" ");
                    ArrayList<String> finalName = new ArrayList<String>();
                    finalName.clear();
                    for (String s : tmp) {
                        if (!TextUtils.isEmpty(s)) {
                            finalName.add(s);
                        }
                    }

                    if (finalName.size() == 0) {
                        return result;
                    } else if (finalName.size() == 1) {
                        result = getBaseName(finalName.get(0));
                    } else {
                        String nameFirst = finalName.get(0).substring(0, 1);
                        String nameSecond = finalName.get(1).substring(0, 1);
                        result = nameFirst + nameSecond;
                    }
                }
            }
        }
        result = result.toUpperCase();
        // After uppercasing, a tag that mixes Chinese and non-Chinese characters is cut to its
        // last character.
        if (isMixName(result)) {
            result = result.substring(result.length() - 1, result.length());
        }
        return result;
    }

    /**
     * Also returns true for null or empty input. Every character must be a PhoneNumberUtils
     * non-separator (a digit, '*', '#', '+', or the wild, wait or pause characters), a hyphen or a
     * space.
     */
    private static boolean isPhoneNumberWithWildWaitChar(String phoneNumber) {
        boolean result = true;
        if (phoneNumber != null && phoneNumber.length() > 0) {
            for (char c : phoneNumber.toCharArray()) {
                if (!PhoneNumberUtils.isNonSeparator(c)
                        && c != '-' && c != ' ') {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    private static boolean onlyOneOrTwoNumber(String str) {
        boolean result = true;
        if (str != null && str.length() <= 2 && str.length() > 0) {
            for (char c : str.toCharArray()) {
                if (!(c >= '0' && c <= '9')) {
                    result = false;
                    break;
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns null when the string starts with a digit or holds any character that is neither a
     * digit, '-' nor '#'. After the leading specials, digits are collected until the next special
     * character. For example, "-#42#" gives "42", while "42#" gives null.
     */
    private static String numberStartWithSpecialChar(String phoneNumber) {
        boolean tag = false;
        StringBuilder prefixNumber = new StringBuilder();
        if (phoneNumber != null && phoneNumber.length() > 0) {
            for (char c : phoneNumber.toCharArray()) {
                if (Character.isDigit(c)) {
                    if (!tag) {
                        return null;
                    } else {
                        prefixNumber.append(c);
                        continue;
                    }
                } else if (!isSpecialChar(c)) {
                    return null;
                } else {
                    if (prefixNumber.length() > 0) {
                        return prefixNumber.toString();
                    }
                    tag = true;
                    continue;
                }
            }
        }
        return prefixNumber.length() > 0 ? prefixNumber.toString() : null;
    }

    private static boolean isSpecialChar(char c) {
        return c == '-' || c == '#';
    }

    /**
     * Empty input gives "", and a single character is kept. Text containing Chinese keeps its last
     * two characters; any other text keeps its first two.
     */
    private static String getBaseName(String result) {
        if (TextUtils.isEmpty(result)) {
            result = "";
        } else if (result.length() == 1) {
            // a single character is kept as is
        } else if (hasChinese(result)) {
            result = result.substring(result.length() - 2);
        } else {
            result = result.substring(0, 2);
        }
        return result;
    }

    synchronized private static String stringFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            sFilterResult.setLength(0);
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (Character.isLetter(ch) || Character.isSpaceChar(ch)) {
                    sFilterResult.append(ch);
                }
            }
        }
        return sFilterResult.toString();
    }

    /**
     * Skips leading non-digits, then keeps only the first contiguous run of ISO digits. For
     * example, "+1,234" gives "1".
     */
    synchronized private static String numberFilter(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            sFilterResult.setLength(0);
            for (int i = 0; i < str.length(); i++) {
                char ch = str.charAt(i);
                if (PhoneNumberUtils.isISODigit(ch)) {
                    sFilterResult.append(ch);
                } else {
                    if (sFilterResult.length() > 0) {
                        break;
                    }
                }
            }
        }
        return sFilterResult.toString();
    }

    /**
     * True when any character's Chinese-ness differs from the first character's. For example, 'A'
     * followed by a Chinese character is mixed; empty or one-character strings are not.
     */
    private static boolean isMixName(String str) {
        boolean mixName = true;
        if (TextUtils.isEmpty(str)) {
            mixName = false;
        } else if (str.length() == 1) {
            mixName = false;
        } else {
            boolean lastTimeCheckChinese = hasChinese(str.substring(0, 1));
            for (int i = 1; i < str.length(); i++) {
                if (lastTimeCheckChinese != hasChinese(str.substring(i, i + 1))) {
                    return mixName;
                }
            }
            return false;
        }
        return mixName;
    }

    static public boolean isDefaultName(Context context, String str) {
        return (TextUtils.isEmpty(str) || context.getString(StringRes.default_contact_name).equals(str));
    }

    public static boolean hasChinese(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The range U+4E00 to U+9FA5 covers the main CJK unified ideographs block; the pattern is
        // compiled again on each call.
        Pattern pat = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher matcher = pat.matcher(str);
        boolean flag = matcher.find();
        return flag;
    }

    /**
     * Matches the "Display Name <address>" form: group 1 is the name, quoted or bare, and group 2
     * is the address inside the angle brackets.
     */
    private static final Pattern NAME_ADDR_EMAIL_PATTERN
            = Pattern.compile("\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");

    private static String extractAddrSpec(String address) {
        Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(address);
        // Input not in that form is returned unchanged and checked as a bare address.
        return match.matches() ? match.group(2) : address;
    }

    private static boolean isEmailAddress(String emailAddress) {
        boolean result = false;
        if (TextUtils.isEmpty(emailAddress)) {
            result = false;
        } else {
            String s = extractAddrSpec(emailAddress);
            Matcher match = Patterns.EMAIL_ADDRESS.matcher(s);
            result = match.matches();
        }
        return result;
    }

    private static boolean isPhoneNumber(String number) {
        boolean result = false;
        if (TextUtils.isEmpty(number)) {
            result = false;
        } else {
            // The whole string must match the platform phone pattern, not just part of it.
            Matcher match = Patterns.PHONE.matcher(number);
            result = match.matches();
        }
        return result;
    }

    public static void saveDrawableToSD(Drawable drawable, String name) {
        // The drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        saveBitmapToSD(bitmap, name);
    }

    /**
     * A null bitmap writes nothing. mkdir creates only the last folder level. Failures are printed
     * or logged rather than thrown, and the stream is closed in finally whether or not writing
     * succeeds. An existing file with the same name is overwritten.
     */
    public static void saveBitmapToSD(Bitmap bitmap, String name) {
        if (bitmap != null) {
            File dir = new File("/sdcard/avatar/");
            if (!dir.exists()) {
                dir.mkdir();
            }

            File f = new File("/sdcard/avatar/" + name + ".png");
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream fOut = null;
            try {
                fOut = new FileOutputStream(f);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);

                fOut.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                Log.d(TAG, "Exception when fOut.flush:" + e);
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (IOException e) {
                    Log.d(TAG, "Exception when fOut.close:" + e);
                }
            }
        }

    }

}
