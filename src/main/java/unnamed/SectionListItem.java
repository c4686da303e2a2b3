/*
 * Holds one list entry parsed from a comma-separated name and code, plus sort and spell forms of
 * the name from PinyinConverter. Items sort by those sort forms using a China-locale collator. The
 * first character of the sort form is the section header letter, and IsNeedShowHeaderLetter
 * compares it with the previous item's letter.
 */
package unnamed;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.Collator;
import java.util.Locale;

public class SectionListItem implements Comparable, Serializable {
	public String   mCountryName;
	public String   mStateCode;
	public String   mSortPinyinName;
	public String   mSpell;
	public String   mHeaderLetter;
	public boolean  mIsNeedShowHeader;
	public int      mPositionForListView = -1; 
	private static final Collator collator = Collator.getInstance(Locale.CHINA);
	@Override
	public int compareTo(Object another) {
		if (another instanceof SectionListItem) {   
            return collator.compare(mSortPinyinName,((SectionListItem)another).mSortPinyinName);  
        }  
        // Arguments that are not SectionListItem compare as equal.
        return 0;
	}

	public SectionListItem(String listItem) {
		if(TextUtils.isEmpty(listItem)) {
			// Empty or null input leaves every field null.
			return;
		}

		// The input must contain a comma. For example, "Aa,1" gives the name "Aa" and the code
		// "1"; without a comma, parts[1] throws.
		String[] parts = listItem.split(",");
		mCountryName = parts[0];
		mStateCode = parts[1];
		mSortPinyinName = PinyinConverter.toPinyinWithSpaces(mCountryName);
		mSpell = PinyinConverter.toPinyinNoSpaces(mCountryName);
		if (mSortPinyinName != null && mSortPinyinName.length() > 0) {
			mHeaderLetter = mSortPinyinName.substring(0, 1);
		} else {
			mHeaderLetter = "";
		}
	}
	public void IsNeedShowHeaderLetter(SectionListItem preItem) {
		// This only ever sets the flag to true and never clears it.
		if(!mHeaderLetter.equals(preItem.mHeaderLetter)) {
			mIsNeedShowHeader = true;
		}
	}

	public void sectionLog() {
		final String TAG = "SectionListItem";

		DebugLog.log(TAG, ">>>>>>>>>>>>>>>>>>>>>>>");
		DebugLog.log(TAG, "mCountryName is : " + mCountryName);
		DebugLog.log(TAG, "mStateCode is : " + mStateCode);
		DebugLog.log(TAG, "mHeaderLetter is : " + mHeaderLetter);
		DebugLog.log(TAG, "mSortPinyinName is : " + mSortPinyinName);		
		DebugLog.log(TAG, "mSpell is : " + mSpell);
		DebugLog.log(TAG, "mIsNeedShowHeader is : " + mIsNeedShowHeader);
		DebugLog.log(TAG, "<<<<<<<<<<<<<<<<<<<<<<<");

	}
	public SectionListItem(){
		mCountryName = null;
		mStateCode = null;
		mSortPinyinName = null;
		mSpell = null;
		mHeaderLetter = null;
	}
}
