/*
 * Feeds the sectioned country list and drives its pinned letter header. getView shows a letter
 * header row only on items that computeHeaders flagged. onScroll finds the row under the pinned
 * header and asks PinnedHeaderListView to reconfigure, which calls back into getPinnedHeaderState
 * and configurePinnedHeader. The list given to the constructor is stored as is, so later changes
 * by the owner show up here.
 */
package com.draberen.common.accounts.choosecountry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.draberen.common.sync.R;

import java.util.List;

import unnamed.SectionListItem;

public class CountryAdapter extends BaseAdapter implements ListAdapter, PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {

    protected final LayoutInflater inflater;

    private List<SectionListItem> countries;

    private AbsListView.OnScrollListener scrollListener;

    /**
     * Set on the first configurePinnedHeader call with non-zero alpha; getPinnedHeaderState and
     * onScroll read it afterwards.
     */
    private TextView headerText;

    public CountryAdapter(List<SectionListItem> countryList, LayoutInflater layoutInflater) {
        this.countries = countryList;
        this.inflater = layoutInflater;
    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        // With alpha 0 the header text is left unchanged.
        if (alpha != 0) {
            SectionListItem item = countries.get(position);
            String titleString = item.mHeaderLetter;
            headerText = header.findViewById(R.id.header_text);
            headerText.setText(titleString);
        }
    }

    @Override
    public int getPinnedHeaderState(AbsListView listView, int position) {
        if (countries == null) {
            return 0;
        }
        if (position <= 0) {
            return 1;
        }
        SectionListItem nextItem = countries.get(position);
        if (listView.getFirstVisiblePosition() != position && nextItem.mIsNeedShowHeader) {
            if (countries.get(position).mHeaderLetter.toCharArray()[0] > headerText.getText().toString()
                    .toCharArray()[0]) {
                return 2;
            }
            return 3;
        }
        return 1;
    }

    /**
     * 获取List的长度
     */
    @Override
    public int getCount() {
        return countries == null ? 0 : countries.size();
    }

    /**
     * 获取position对应的Item
     *
     * @param position
     * @return object
     */
    @Override
    public Object getItem(int position) {
        return countries == null ? null : countries.get(position);
    }

    /**
     * 获取position对应的ItemId
     *
     * @param position
     * @return long
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    /**
     * 获取position位置对应的View
     *
     * @param position
     * @param convertView
     * @param parent
     * @return view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A recycled row is reused, so both header visibility and the letter are set again on each
        // call.
        if (convertView == null) {
            view = inflater.inflate(R.layout.common_country_item, null);
        } else {
            view = convertView;
        }

        SectionListItem item = countries.get(position);

        if (item != null) {
            View headerParentView = view.findViewById(R.id.header_parent);
            TextView headerView = view.findViewById(R.id.letter_header);
            if (item.mIsNeedShowHeader) {
                headerParentView.setVisibility(View.VISIBLE);
                if (headerView != null) {
                    headerView.setText(item.mHeaderLetter);
                }
            } else {
                headerParentView.setVisibility(View.GONE);
            }
            TextView countryView = view.findViewById(R.id.country_name);
            if (countryView != null) {
                countryView.setText(item.mCountryName);
            }
        }

        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With no items there is no row to pin a header for.
        if (getCount() == 0) {
            return;
        }

        if (view instanceof PinnedHeaderListView) {
            int position;
            if (headerText != null) {
                // Picks the row under the horizontal middle of the header, at a y equal to the
                // header's height, which is the row just below the pinned header; pointToPosition
                // gives -1 when no row is there.
                int height = headerText.getHeight();
                position = view.pointToPosition(headerText.getWidth() / 2, height);
            } else {
                position = firstVisibleItem;
            }
            if (position != -1) {
                ((PinnedHeaderListView) view).configureHeaderView(position);
            }
        }

        // Passes scroll events on to any listener set through setOnScrollListener.
        if (this.scrollListener != null) {
            this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }


}
