/*
 * Shows a row of image thumbnails, one ImageView per URI, and reports taps with the tapped index.
 * mSelectUris and mStrings are kept in step as parallel lists. Each view's tag holds the same Uri
 * object stored in mSelectUris, and onClick uses it to find the index.
 */
package com.mitara.notes.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mitara.notes.base.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoadTask;
import unnamed.NotesLog;

public class NinePicLayout extends LinearLayout implements View.OnClickListener{
    public static final String NINE_PIC_KEY = "nine_pic";
    public static final String NINE_PIC_SELECT_ID_KEY = "select_id";
    private ArrayList<Uri> mSelectUris = new ArrayList<Uri>();
    private ArrayList<String> mStrings = new ArrayList<String>();
    private LayoutInflater mInflater;
    private OnNinePicClickListener mListener;
    /**
     * Built once from dimension resources and copied for each child.
     */
    private LinearLayout.LayoutParams layoutParams = null;

    public NinePicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutParams = new LinearLayout.LayoutParams(
                (int)getResources().getDimension(R.dimen.share_weibo_9pic_w),
                (int)getResources().getDimension(R.dimen.share_weibo_9pic_h));
    }

    public void addImgUri(List<Uri> uris){
        for(Uri uri: uris){
            addImgUri(uri);
        }
    }

    /**
     * The URI goes into both lists before its view is added, and a BitmapLoadTask is started with
     * the new view and the URI.
     */
    public void addImgUri(Uri uri) {
        mSelectUris.add(uri);
        mStrings.add(uri.toString());
        int size = mSelectUris.size();
        ImageView item_nipic = (ImageView) mInflater.inflate(
                R.layout.ninepic_item, null);
        item_nipic.setOnClickListener(this);
        item_nipic.setTag(uri);

        addChildView(uri, item_nipic);
        if(size > 0) {
            BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(item_nipic, getContext());
            bitmapLoadTask.execute(uri);
        }
    }

    private void addChildView(final Uri uri, ImageView imageView){
        if(mSelectUris.size() == 0){
            addView(imageView, layoutParams);
        }else{
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutParams);
            // Copies the shared size and adds a left margin taken from resources.
            params.setMargins((int)getResources().getDimension(R.dimen.share_weibo_9pic_magleft), 0, 0, 0);
            addView(imageView, params);
        }
    }

    public void deleteUri(List<Uri> uris){
        for(Uri uri: uris){
            deleteUri(uri);
        }
    }
    /**
     * Removes the first equal entry from each list. Child views stay until updateChildViews
     * rebuilds them, so a tap on a removed one reports -1.
     */
    public void deleteUri(Uri uri) {
        mSelectUris.remove(uri);
        mStrings.remove(uri.toString());
    }

    /**
     * Returns the internal list itself, so callers see later changes.
     */
    public List<String> getImageUriStrings(){
        return mStrings;
    }

    /**
     * Clears both lists and all children, then re-adds the given URIs in order.
     */
    public void updateChildViews(List<Uri> uris){
        mStrings.clear();
        mSelectUris.clear();
        removeAllViews();
        addImgUri(uris);
    }

    @Override
    public void onClick(View view) {
        NotesLog.logVerbose("NipicItem-onclick : " + view.getTag());
        int position = -1;
        Object tag = view.getTag();
        // Matches the tag by reference, not by equals; position stays -1 if that Uri object is no
        // longer in the list.
        for(int i= 0; i < mSelectUris.size(); i++){
            if(tag == mSelectUris.get(i)){
                position = i;
                break;
            }
        }
        if (mListener != null) {
            // The listener gets the live string list, not a copy.
            mListener.onNinePicClick(mStrings, position);
        }
    }

    public void setOnNinePicClickListener(OnNinePicClickListener listener) {
        this.mListener = listener;
    }

    public interface OnNinePicClickListener {
        public void onNinePicClick(List<String> bitmaps, int postion);
    }

}
