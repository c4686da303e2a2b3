/*
 * Represents one country row in a letter-sectioned list. It is built from a "name,code" string,
 * with a sort key and spelling taken from PinyinUtil. Items are ordered with a Chinese-locale
 * Collator on the sort key. The first letter of that key decides the section header, and
 * IsNeedShowHeaderLetter lets a caller compare each item with its neighbour to mark where a new
 * section starts.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class CountrySortItem implements Comparable, Serializable {
    private static final Collator collator = Collator.getInstance(Locale.CHINA);
    public String mCountryName;
    public String mHeaderLetter;
    public boolean mIsNeedShowHeader;
    public int mPositionForListView = -1;
    public String mSortPinyinName;
    public String mSpell;
    public String mStateCode;

    /**
     * The flag is only ever set to true, never cleared, so it must start false for a fresh pass.
     * This item's mHeaderLetter must be non-null, which only the non-empty string constructor
     * guarantees.
     */
    public void IsNeedShowHeaderLetter(CountrySortItem sectionListItem) {
        if (!this.mHeaderLetter.equals(sectionListItem.mHeaderLetter)) {
            this.mIsNeedShowHeader = true;
        }
    }

    @Override
    public int compareTo(Object entity) {
        CountrySortItem sectionListItem;
        // Anything that is not a CountrySortItem compares as equal (0); otherwise the order comes
        // from the shared Chinese-locale collator applied to the sort keys.
        return (!(entity instanceof CountrySortItem) || (sectionListItem = (CountrySortItem) entity) == null) ? 0 : collator.compare(this.mSortPinyinName, sectionListItem.mSortPinyinName);
    }

    /**
     * Expects at least "name,code". For "France,FR" the name is France, the code is FR and the
     * header is the first character of the name's sort key. Input with no comma throws
     * ArrayIndexOutOfBoundsException, and null or empty input leaves every field null.
     */
    public CountrySortItem(String countryData) {
        if (!TextUtils.isEmpty(countryData)) {
            String[] split = countryData.split(",");
            this.mCountryName = split[0];
            this.mStateCode = split[1];
            this.mSortPinyinName = PinyinUtil.getSortPinyin(this.mCountryName);
            this.mSpell = PinyinUtil.getSpell(this.mCountryName);
            // An empty sort key gives an empty header rather than null, so header comparisons
            // still work for that item.
            if (this.mSortPinyinName == null || this.mSortPinyinName.length() <= 0) {
                this.mHeaderLetter = "";
            } else {
                this.mHeaderLetter = this.mSortPinyinName.substring(0, 1);
            }
        }
    }

    public void sectionLog() {
        SyncUtils.log("SectionListItem", ">>>>>>>>>>>>>>>>>>>>>>>");
        SyncUtils.log("SectionListItem", "mCountryName is : " + this.mCountryName);
        SyncUtils.log("SectionListItem", "mStateCode is : " + this.mStateCode);
        SyncUtils.log("SectionListItem", "mHeaderLetter is : " + this.mHeaderLetter);
        SyncUtils.log("SectionListItem", "mSortPinyinName is : " + this.mSortPinyinName);
        SyncUtils.log("SectionListItem", "mSpell is : " + this.mSpell);
        SyncUtils.log("SectionListItem", "mIsNeedShowHeader is : " + this.mIsNeedShowHeader);
        SyncUtils.log("SectionListItem", "<<<<<<<<<<<<<<<<<<<<<<<");
    }

    public CountrySortItem() {
        this.mCountryName = null;
        this.mStateCode = null;
        this.mSortPinyinName = null;
        this.mSpell = null;
        this.mHeaderLetter = null;
    }
}
