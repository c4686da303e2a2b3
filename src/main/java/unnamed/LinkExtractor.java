/*
 * Finds web URLs, email addresses, phone numbers and addresses recognised by WebView.findAddress
 * in plain text, and returns them as LinkSpan records with offsets and a target URL. extractLinks
 * picks finders by mask bits, and each finder appends to one shared list. sortAndRemoveOverlaps
 * then orders that list and drops overlapping entries before URLSpans are attached to a local copy
 * of the text. Phone numbers are parsed with libphonenumber, using the app configuration's country
 * as the default region, filtered by shouldLinkify and normalized into a tel: URL. Addresses
 * become geo: query URLs.
 */
package unnamed;

import android.annotation.TargetApi;
import android.telephony.PhoneNumberUtils;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Patterns;
import android.webkit.WebView;

import com.android.i18n.phonenumbers.PhoneNumberMatch;
import com.android.i18n.phonenumbers.PhoneNumberUtil;
import com.mitara.notes.NotesApplication;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TargetApi(21)
public class LinkExtractor {

    /**
     * Outside the country of Locale.CHINA every candidate is accepted. Inside it, text containing
     * '.' is rejected, and otherwise at least five digits are needed. "12345" returns true at the
     * fifth digit counted from the end, while "1234" leaves the loop and returns false.
     */
    public static boolean shouldLinkify(String text) {
        Locale.getDefault();
        if (!NotesApplication.getAppContext().getResources().getConfiguration().locale.getCountry().equals(Locale.CHINA.getCountry())) {
            return true;
        }
        if (text.contains(".")) {
            return false;
        }
        int digitCount = 0;
        for (int i = text.length() - 1; i >= 0; i--) {
            if (Character.isDigit(text.charAt(i))) {
                digitCount++;
            }
            if (digitCount > 4) {
                return true;
            }
        }
        return false;
    }

    /**
     * start and end are offsets into the scanned text with end exclusive, as with Matcher.end; the
     * finders here set only url, start and end.
     */
    public static class LinkSpan {
        public int end;
        public int flags;
        public int priority;
        public int start;
        public String text;
        public String url;
    }

    private static final void setUrlSpan(String url, int start, int end, Spannable spannable) {
        spannable.setSpan(new URLSpan(url), start, end, 33);
    }

    /**
     * Mask bits select finders: 1 web URLs, 2 email, 4 phone, 8 addresses, so mask 5 runs the URL
     * and phone finders. The URLSpans are set on value, which is not returned, so callers work
     * from the returned list.
     */
    public static final ArrayList<LinkSpan> extractLinks(String text, int mask) {
        SpannableString value = SpannableString.valueOf(text);
        URLSpan[] spans = value.getSpans(0, value.length(), URLSpan.class);
        // Clearing any URLSpans first leaves value holding only the spans added below.
        for (int i = spans.length - 1; i >= 0; i--) {
            value.removeSpan(spans[i]);
        }
        ArrayList<LinkSpan> arrayList = new ArrayList<>();
        if ((mask & 1) != 0) {
            collectMatches(arrayList, value, Patterns.WEB_URL, new String[]{"http://", "https://", "rtsp://"}, Linkify.sUrlMatchFilter, null);
        }
        if ((mask & 2) != 0) {
            collectMatches(arrayList, value, Patterns.EMAIL_ADDRESS, new String[]{"mailto:"}, null, null);
        }
        if ((mask & 4) != 0) {
            collectPhoneNumbers(arrayList, value);
        }
        if ((mask & 8) != 0) {
            collectAddresses(arrayList, value);
        }
        sortAndRemoveOverlaps(arrayList);
        for (LinkSpan linkSpan : arrayList) {
            setUrlSpan(linkSpan.url, linkSpan.start, linkSpan.end, value);
        }
        return arrayList;
    }

    private static final void collectMatches(ArrayList<LinkSpan> arrayList, Spannable spannable, Pattern pattern, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter) {
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // A null matchFilter accepts every match.
            if (matchFilter == null || matchFilter.acceptMatch(spannable, start, end)) {
                LinkSpan linkSpan = new LinkSpan();
                linkSpan.url = buildUrl(matcher.group(0), schemes, matcher, transformFilter);
                linkSpan.start = start;
                linkSpan.end = end;
                arrayList.add(linkSpan);
            }
        }
    }

    /**
     * findAddress yields only the first address, so the search repeats on the remaining suffix. offset
     * carries that suffix's offset into the full text: if the first address ends at 40, the next
     * indexOf result has 40 added. An encoding failure skips only that address, and offsets still
     * advance.
     */
    private static final void collectAddresses(ArrayList<LinkSpan> arrayList, Spannable spannable) {
        String remainingText = spannable.toString();
        int offset = 0;
        while (true) {
            String findAddress = WebView.findAddress(remainingText);
            if (findAddress == null) {
                return;
            }
            int indexOf = remainingText.indexOf(findAddress);
            if (indexOf < 0) {
                return;
            }
            LinkSpan linkSpan = new LinkSpan();
            int length = offset + indexOf + findAddress.length();
            linkSpan.start = offset + indexOf;
            linkSpan.end = length;
            remainingText = remainingText.substring(findAddress.length() + indexOf);
            offset = length;
            try {
                // The address text is URL-encoded into the query of a geo:0,0 URI.
                linkSpan.url = "geo:0,0?q=" + URLEncoder.encode(findAddress, "UTF-8");
                arrayList.add(linkSpan);
            } catch (UnsupportedEncodingException unused) {
            }
        }
    }

    private static final String buildUrl(String url, String[] schemes, Matcher matcher, Linkify.TransformFilter transformFilter) {
        boolean hasScheme;
        if (transformFilter != null) {
            url = transformFilter.transformUrl(matcher, url);
        }
        int i = 0;
        while (true) {
            if (i >= schemes.length) {
                hasScheme = false;
                break;
            } else if (url.regionMatches(true, 0, schemes[i], 0, schemes[i].length())) {
                hasScheme = true;
                if (!url.regionMatches(false, 0, schemes[i], 0, schemes[i].length())) {
                    url = schemes[i] + url.substring(schemes[i].length());
                }
                break;
            } else {
                i++;
            }
        }
        return !hasScheme ? schemes[0] + url : url;
    }

    private static final void collectPhoneNumbers(ArrayList<LinkSpan> arrayList, Spannable spannable) {
        PhoneNumberUtil instance = PhoneNumberUtil.getInstance();
        Locale.getDefault();
        // Long.MAX_VALUE leaves the number of match attempts uncapped, and POSSIBLE is the loosest
        // leniency. Each raw match must still pass shouldLinkify.
        for (PhoneNumberMatch phoneNumberMatch : instance.findNumbers(spannable.toString(), NotesApplication.getAppContext().getResources().getConfiguration().locale.getCountry(), PhoneNumberUtil.Leniency.POSSIBLE, Long.MAX_VALUE)) {
            if (shouldLinkify(phoneNumberMatch.rawString())) {
                LinkSpan linkSpan = new LinkSpan();
                linkSpan.url = "tel:" + normalizePhoneNumber(phoneNumberMatch.rawString());
                linkSpan.start = phoneNumberMatch.start();
                linkSpan.end = phoneNumberMatch.end();
                arrayList.add(linkSpan);
            }
        }
    }

    /**
     * Keeps decimal digits and a '+' in first position, and drops other separators.
     * Character.digit also accepts non-ASCII digits, which are appended as their ASCII values. On
     * the first ASCII letter it restarts on the whole input with keypad letters converted, so "+1
     * (800) FLOWERS" comes back as "+18003569377".
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        StringBuilder sb = new StringBuilder();
        int length = phoneNumber.length();
        for (int i = 0; i < length; i++) {
            char charAt = phoneNumber.charAt(i);
            int digit = Character.digit(charAt, 10);
            if (digit != -1) {
                sb.append(digit);
            } else if (i == 0 && charAt == '+') {
                sb.append(charAt);
            } else if ((charAt < 'a' || charAt > 'z') && (charAt < 'A' || charAt > 'Z')) {
            } else {
                return normalizePhoneNumber(PhoneNumberUtils.convertKeypadLettersToDigits(phoneNumber));
            }
        }
        return sb.toString();
    }

    private static void sortAndRemoveOverlaps(ArrayList<LinkSpan> arrayList) {
        // Orders by start ascending and, for equal starts, by end descending, so the longer span
        // comes first.
        Collections.sort(arrayList, new Comparator<LinkSpan>() {
            public final int compare(LinkSpan linkSpan, LinkSpan linkSpan2) {
                if (linkSpan.start < linkSpan2.start) {
                    return -1;
                }
                if (linkSpan.start > linkSpan2.start) {
                    return 1;
                }
                if (linkSpan.end < linkSpan2.end) {
                    return 1;
                }
                if (linkSpan.end > linkSpan2.end) {
                    return -1;
                }
                return 0;
            }
        });
        // Only adjacent pairs are compared, and after a removal i stays put so the surviving span
        // meets its new neighbour. The next span is dropped when it lies inside the current one or
        // the current one is longer: [0,10) and [5,8) keep [0,10). The current span is dropped
        // when it is shorter: [0,4) and [2,12) keep [2,12). Overlapping spans of equal length,
        // such as [0,5) and [2,7), are both kept.
        int size = arrayList.size();
        int i = 0;
        while (i < size - 1) {
            LinkSpan linkSpan = arrayList.get(i);
            int nextIndex = i + 1;
            LinkSpan nextSpan = arrayList.get(nextIndex);
            int removeIndex = -1;
            if (linkSpan.start <= nextSpan.start && linkSpan.end > nextSpan.start) {
                if (nextSpan.end <= linkSpan.end || linkSpan.end - linkSpan.start > nextSpan.end - nextSpan.start) {
                    removeIndex = nextIndex;
                } else if (linkSpan.end - linkSpan.start < nextSpan.end - nextSpan.start) {
                    removeIndex = i;
                }
            }
            if (removeIndex != -1) {
                arrayList.remove(removeIndex);
                size--;
            } else {
                i = nextIndex;
            }
        }
    }
}
