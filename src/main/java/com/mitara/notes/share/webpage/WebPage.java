/*
 * Holds a note prepared for web sharing, with its title, text, markdown and QR-code flags and
 * picture list, and splits the pictures into chunks of at most MAX_CHECK_NUMBER entries for
 * getCheckPicLists.
 */
package com.mitara.notes.share.webpage;

import java.util.ArrayList;
import java.util.List;

public class WebPage {

	public static final int MAX_CHECK_NUMBER = 100;
	private String mTitle;
	private String mTextContent;
	private int mMarkdown = 0;
	private ArrayList<String> mPictures;
	/**
	 * Built once in the constructor; setPictures leaves it unchanged.
	 */
	private ArrayList<ArrayList<String>> mCheckList = new ArrayList<ArrayList<String>>();
    private int mIsContainsQRCode = 0;

	public WebPage(String title, String content, int markdown,int isContainsQRCode, ArrayList<String> imgArrayList) {
		mTitle = title;
		mTextContent = content;
		mMarkdown = markdown;
		mPictures = imgArrayList;
        mIsContainsQRCode = isContainsQRCode;
		// Up to 100 pictures form one chunk that is the list itself, not a copy; an empty list
		// still gives one empty chunk.
		if (mPictures.size() <= MAX_CHECK_NUMBER) {
			mCheckList.add(mPictures);
		} else {
			// Example with 250 pictures: addTail is 50 and listCount is 2, so chunks [0,100) and
			// [100,200) are copied, eachEnd ends at 200, and the tail [200,250) is added; with 200
			// pictures no tail is added.
			int addTail = mPictures.size() % MAX_CHECK_NUMBER;
			int listCount = (mPictures.size() - addTail) / MAX_CHECK_NUMBER;
			int eachEnd = 0;
			for (int i = 0; i < listCount; i++) {
				List<String> strings = mPictures.subList(i * MAX_CHECK_NUMBER, (i + 1) * MAX_CHECK_NUMBER);
				// Copied because subList is only a view of mPictures.
				ArrayList<String> stringArrayList = new ArrayList<String>(strings);
				mCheckList.add(stringArrayList);
				eachEnd = (i + 1) * MAX_CHECK_NUMBER;
			}
			if (eachEnd < mPictures.size()) {
				List<String> strings = mPictures.subList(eachEnd, mPictures.size());
				ArrayList<String> stringArrayList = new ArrayList<String>(strings);
				mCheckList.add(stringArrayList);
			}
		}

	}

	public int getMarkdown() {
		return mMarkdown;
	}

	public void setMarkdown(int markdown) {
		this.mMarkdown = markdown;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		this.mTitle = title;
	}

	public String getTextContent() {
		return mTextContent;
	}

	public void setTextContent(String content) {
		this.mTextContent = content;
	}

	public ArrayList<String> getPictures() {
		return mPictures;
	}

	public void setPictures(ArrayList<String> mPictures) {
		this.mPictures = mPictures;
	}

	public ArrayList<ArrayList<String>> getCheckPicLists() {
		return mCheckList;
	}

    public int getIsContainsQRCode() {
        return mIsContainsQRCode;
    }

    public void setIsContainsQRCode(int isContainsQRCode) {
        this.mIsContainsQRCode = isContainsQRCode;
    }
}
