/*
 * Wraps another RecyclerView adapter so that fixed header views come before its items and fixed
 * footer views come after them, all in one position space. With h headers and n wrapped items,
 * positions 0..h-1 are headers, h..h+n-1 map to wrapped item position minus h, and the rest are
 * footers. getItemViewType packs headers and footers into negative view types, and
 * onCreateViewHolder unpacks them again to pick the fixed view and wrap it in a FrameLayout
 * holder. A data observer registered on the wrapped adapter shifts its change notifications by h.
 * The RecyclerView saved on attach supplies layout params for those wrappers.
 */
package com.android.ttcjpaysdk.base.ui.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewUtils;

final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as passed in, not copied, so a caller that keeps the list sees removals and its own
     * edits change the header count.
     */
    private List<ExtendRecyclerView.FixedViewInfo> headers;
    private List<ExtendRecyclerView.FixedViewInfo> footers;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    /**
     * Set on attach and cleared on detach; while it is null, wrappers get plain layout params.
     */
    protected RecyclerView recyclerView;

    public HeaderFooterAdapter(List<ExtendRecyclerView.FixedViewInfo> headers, List<ExtendRecyclerView.FixedViewInfo> footers, RecyclerView.Adapter wrappedAdapter) {
        if (headers == null) {
            this.headers = new ArrayList<>();
        } else {
            this.headers = headers;
        }
        if (footers == null) {
            this.footers = new ArrayList<>();
        } else {
            this.footers = footers;
        }
        setWrappedAdapter(wrappedAdapter);
    }

    private View wrapInFrameLayout(@NonNull View view) {
        // Full width and wrap height, converted by the layout manager into its own params type so
        // RecyclerView accepts the wrapper; for a StaggeredGridLayoutManager this makes the later
        // setFullSpan cast succeed.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView.LayoutManager manager = recyclerView != null ? recyclerView.getLayoutManager() : null;
        if (manager != null) {
            params = manager.generateLayoutParams(params);
        }
        // A view can have only one parent, so it is detached from any earlier wrapper before a new
        // FrameLayout is built for each new holder.
        ViewUtils.removeFromParent(view);
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        frameLayout.addView(view);
        frameLayout.setLayoutParams(params);
        return frameLayout;
    }

    /**
     * Matches by identity and returns right after the first removal, so the shifted indexes are
     * never read.
     */
    private boolean removeFromList(View view, List<ExtendRecyclerView.FixedViewInfo> types) {
        for (int i = 0, n = types.size(); i < n; i++) {
            if (types.get(i).view == view) {
                types.remove(i);
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        int wrappedAdapterItemCount = wrappedAdapter != null ?
                wrappedAdapter.getItemCount() : 0;
        return getHeaderCount() + getFooterCount() + wrappedAdapterItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = wrappedAdapter;
        int wrappedAdapterItemCount = adapter != null ? adapter.getItemCount() : 0;
        int headerCount = getHeaderCount();
        if (position < headerCount) {
            // Header i gets type i - 1000, e.g. with 2 headers the types are -1000 and -999.
            return position - 1000;
        } else if (headerCount <= position && position < headerCount + wrappedAdapterItemCount) {
            int itemViewType = wrappedAdapter.getItemViewType(position - headerCount);
            if (itemViewType < 0) {
                // Negative wrapped types would collide with the encoded header and footer types.
                throw new IllegalArgumentException("Your adapter's itemViewType must >= 0");
            }
            return itemViewType;
        } else {
            // Footer j gets type j - 2000; with h=2, n=3 and one footer, position 5 gives
            // 5-2000-2-3 = -2000.
            return position - 2000 - headerCount - wrappedAdapterItemCount;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types fall below getFooterCount() - 2000, so they are checked first: type -2000
        // with one footer is below -1999 and yields footers.get(0).
        if (viewType < getFooterCount() - 2000) {
            return new WrapperViewHolder(wrapInFrameLayout(footers.get(viewType + 2000).view));
        }
        // Header types run from -1000 up to getHeaderCount() - 1001, e.g. -999 with two headers is
        // below -998 and yields headers.get(1); anything else is a wrapped type and at least 0.
        if (viewType < getHeaderCount() - 1000) {
            return new WrapperViewHolder(wrapInFrameLayout(headers.get(viewType + 1000).view));
        }

        if (wrappedAdapter != null) {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }

        // No wrapped adapter to create the holder.
        return null;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With no wrapped adapter nothing is bound, so fixed rows are not marked full-span here.
        if (wrappedAdapter == null) {
            return;
        }
        int headerCount = getHeaderCount();
        if (position >= headerCount && position < wrappedAdapter.getItemCount() + headerCount) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            // Fixed header and footer rows are stretched across every column of a staggered grid.
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The payload variant forwards payloads so the wrapped adapter can do partial binds; fixed
        // rows get the same full-span treatment as above.
        if (wrappedAdapter == null) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        int headerCount = getHeaderCount();
        if (position >= headerCount && position < wrappedAdapter.getItemCount() + headerCount) {
            wrappedAdapter.onBindViewHolder(holder, position - headerCount, payloads);
        } else {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // WrapperViewHolder instances are created here for fixed views; any other holder came from
        // the wrapped adapter and is handed back to it.
        if (!WrapperViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewRecycled(holder);
            }
        } else {
            super.onViewRecycled(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        if (!WrapperViewHolder.class.isInstance(holder)) {
            // A holder from the wrapped adapter counts as recyclable only if that adapter exists
            // and says so.
            return wrappedAdapter != null && wrappedAdapter.onFailedToRecycleView(holder);
        } else {
            return super.onFailedToRecycleView(holder);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!WrapperViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewAttachedToWindow(holder);
            }
        } else {
            super.onViewAttachedToWindow(holder);
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!WrapperViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewDetachedFromWindow(holder);
            }
        } else {
            super.onViewDetachedFromWindow(holder);
        }
    }

    public int getFooterCount() {
        return footers.size();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public boolean removeHeader(View v) {
        boolean removeHeader = false;
        if (headers.size() > 0) {
            removeHeader = removeFromList(v, headers);
            if (removeHeader) {
                // Detaches the view from its FrameLayout wrapper so it can be added elsewhere; a
                // full refresh follows because every later position moves up by one.
                ViewUtils.removeFromParent(v);
                notifyDataSetChanged();
            }
        }
        return removeHeader;
    }

    public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        if (wrappedAdapter != null) {
            // Unregistered first so the old adapter's changes stop reaching this one after the
            // swap.
            wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        wrappedAdapter = adapter;
        if (wrappedAdapter != null) {
            wrappedAdapter.registerAdapterDataObserver(dataObserver);
        }
        // Also runs from the constructor; the observer field is already set then, since field
        // initializers run before the constructor body.
        notifyDataSetChanged();
    }


    // Forwards changes of the wrapped adapter, shifted past the headers.
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Positions are shifted past the headers, e.g. with 2 headers, inserting 3 wrapped
            // items at 0 becomes an insert at positions 2..4.
            int headerCount = getHeaderCount();
            notifyItemRangeChanged(positionStart + headerCount, itemCount);
        }


        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            int headerCount = getHeaderCount();
            notifyItemRangeChanged(positionStart + headerCount, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            int headerCount = getHeaderCount();
            notifyItemRangeInserted(positionStart + headerCount, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            int headerCount = getHeaderCount();
            notifyItemRangeRemoved(positionStart + headerCount, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerCount = getHeaderCount();
            // Both ends of the move are shifted by the header count; itemCount is not forwarded.
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }
    };

    /**
     * Marks holders whose item views are fixed header or footer wrappers, so the lifecycle
     * callbacks can tell them apart from wrapped-adapter holders.
     */
    private static class WrapperViewHolder extends RecyclerView.ViewHolder {
        WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }
}
