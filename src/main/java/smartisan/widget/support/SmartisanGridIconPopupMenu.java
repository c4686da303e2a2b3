/*
 * Shows a popup of icons laid out in a grid that spans several swipeable pages, each page holding
 * at most three rows of the given column count. Either setIcons overload only records the icons.
 * On each show, prepareShow cuts the icon list into one GridView per page, refreshes the pager and
 * resets the page indicator. A tap on a grid cell is mapped back to the icon's index in the whole
 * list using the pager's current page, and that index is passed to the registered listener.
 */
package smartisan.widget.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import smartisan.app.IndicatorView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import smartisan.widget.R;

import unnamed.DrawableUtils;

/**
 * Menu popup in grid-icon way. Icons are split into pages of at most
 * {@link #MAX_ROW_NUM} rows.
 */
public class SmartisanGridIconPopupMenu extends SmartisanPopupMenu {
    private static final int MAX_ROW_NUM = 3;
    private int mColumnNum;
    private ArrayList<Drawable> mDrawables;
    private int mIconSize = 0;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private IndicatorView mPageIndicator;
    private ArrayList<View> mPageViews;
    private ViewPager mPager;
    private PagerAdapter mPagerAdapter;

    /**
     * The column count must be positive because it sets the page size used by getPageCount. The
     * panel and pager are built once here and reused by every show.
     */
    public SmartisanGridIconPopupMenu(Context context, int numColumn) {
        super(context);
        if (numColumn <= 0) {
            throw new IllegalArgumentException(
                    "invalid args, the numColumn should be positive integer");
        }
        this.mColumnNum = numColumn;
        mContentAreaWidth = mContext.getResources().getDimensionPixelSize(
                R.dimen.popup_grid_menu_default_width);
        initMenuPanel();
    }

    /**
     * Rebuilds every page from mDrawables on each show. With 3 columns and 10 icons a page holds
     * 9, so two pages are made: the first covers indices 0 to 8, and the last is cut short at
     * mIconSize and covers index 9 only. With no icons the page count is 0 and the list is never
     * read.
     */
    private void createPageViews() {
        if (mPageViews == null) {
            mPageViews = new ArrayList<View>(getPageCount());
        }
        mPageViews.clear();
        final int maxPageIconCount = this.mColumnNum * 3;
        for (int i = 0; i < getPageCount(); i++) {
            int start = i * maxPageIconCount;
            int end = start + maxPageIconCount;
            if (i == getPageCount() - 1) {
                end = mIconSize;
            }
            GridView gridView = (GridView) LayoutInflater.from(mContext)
                    .inflate(R.layout.icons_gridview_layout, null);
            gridView.setNumColumns(this.mColumnNum);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    if (mOnMenuItemClickListener != null) {
                        // A cell position is local to its page, so it is shifted by the current
                        // page. With 9 icons per page, tapping the first cell on page 1 reports
                        // index 9.
                        int current = mPager.getCurrentItem();
                        mOnMenuItemClickListener.onMenuItemClick(current
                                * maxPageIconCount + position);
                    }
                }
            });
            IconGridAdapter mGridAdapter = new IconGridAdapter(mContext,
                    mDrawables.subList(start, end));
            gridView.setAdapter(mGridAdapter);
            mPageViews.add(gridView);

        }
        // getItemPosition returns POSITION_NONE, so this makes the pager drop every page it holds
        // and instantiate them again from the new mPageViews.
        mPagerAdapter.notifyDataSetChanged();
        mPageIndicator.setState(mPagerAdapter.getCount(), mPager
                .getCurrentItem());
    }

    private int getPageCount() {
        // Float division followed by a ceiling rounds a partial page up: 10 icons over 9 per page
        // gives 1.11, so there are 2 pages.
        double page = this.mIconSize * 1.0f / (mColumnNum * MAX_ROW_NUM);
        return (int) Math.ceil(page);
    }

    private void initMenuPanel() {
        mMenuPanelView = LayoutInflater.from(mContext).inflate(
                R.layout.grid_menu_layout, null);
        mPager = mMenuPanelView.findViewById(R.id.viewpager);
        mPagerAdapter = new MenuPageAdapter();
        mPager.setAdapter(mPagerAdapter);
        mPageIndicator = (IndicatorView) mMenuPanelView
                .findViewById(R.id.indicator);

        // Keeps the indicator in step when the user swipes; createPageViews sets it for the
        // current page on each show.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int index) {
                mPageIndicator.setState(mPagerAdapter.getCount(), index);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // page views are only created on the first show
        if (mPageViews != null) {
            mPageViews.clear();
        }
    }

    @Override
    protected void prepareShow() {
        createPageViews();
    }
    
    /**
     * set icon drawables
     */
    public void setIcons(ArrayList<Drawable> drawables) {
        // The list is kept as given and its size is read now; at show time this size marks the end
        // of the last page.
        this.mIconSize = drawables.size();
        this.mDrawables = drawables;
    }

    public void setOnMenuItemClickListener(
            OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * set icon drawables from resource ids
     */
    public void setIcons(int[] resIds) {
        this.mIconSize = resIds.length;

        // An existing list is cleared and refilled in place, so a list passed earlier to the other
        // overload is overwritten.
        if (mDrawables == null) {
            mDrawables = new ArrayList<Drawable>(resIds.length);
        }
        mDrawables.clear();
        for (int i = 0; i < resIds.length; i++) {
            mDrawables.add(DrawableUtils.getDrawable(mContext, resIds[i]));
        }
    }

    class MenuPageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view the pager attached, which may be from an earlier set of pages.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return getPageCount();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page view itself serves as the key object, which matches the identity test in
            // isViewFromObject.
            View pageView = mPageViews.get(position);
            container.addView(pageView);
            return pageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * The grid menu item click interface.
     */
    public interface OnMenuItemClickListener {

        /**
         * called when the icon at the index-position is clicked
         */
        public void onMenuItemClick(int position);
    }

}
