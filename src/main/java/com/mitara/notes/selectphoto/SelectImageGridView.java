/*
 * Shows an album's images as a grid of thumbnails with check boxes and caps the selection at nine.
 * The adapter binds each position to an image from dataSource and loads its thumbnail with Glide.
 * It wires two buttons: the enlarge button reports the position for preview, and the mask button
 * toggles the image in the list given by setSelectImagePath and then passes that same list to the
 * listener. Both setters replace their list and rebind the visible items.
 */
package com.mitara.notes.selectphoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mitara.notes.base.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CustomToast;
import unnamed.ImageFile;

/**
 * Customized grid view accepts a list of images as data source.
 */
public class SelectImageGridView extends GridView {

    private ImageAdapter adapter;
    private OnImageItemClickListener itemClickListener;

    /**
     * Data source
     */
    private List<ImageFile> dataSource = new ArrayList<ImageFile>();
    /**
     * The same list object the caller passed in; toggles change it in place, so the caller sees
     * every change.
     */
    private List<ImageFile> selectedImages = new ArrayList<ImageFile>();

    /**
     * Built once per view with the limit message, and shown when a tap would go past nine selected
     * images.
     */
    private CustomToast toast;

    public SelectImageGridView(Context context) {
        super(context);
        initView(context);
    }

    public SelectImageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SelectImageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        adapter = new ImageAdapter();
        setAdapter(adapter);
        // Puts the limit 9 into the message, matching the cap that the mask handler checks.
        String limitText = context.getString(R.string.max_select_limitation, 9);
        toast = CustomToast.makeText(context.getApplicationContext(), limitText, Toast.LENGTH_SHORT);
    }

    public List<ImageFile> getDataSource() {
        return dataSource;
    }

    /**
     * Replacing the list does not clear the adapter's cached item views, so each cached view is
     * rebound to whichever image now sits at its position.
     */
    public void setDataSource(List<ImageFile> dataSource) {
        this.dataSource = dataSource;
        adapter.notifyDataSetChanged();
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setSelectImagePath(List<ImageFile> selectImagePath) {
        selectedImages = selectImagePath;
        adapter.notifyDataSetChanged();
    }

    public class ImageAdapter extends BaseAdapter {
        private int lastInflatedPosition = -1;
        /**
         * Shared by every thumbnail request: automatic disk caching, memory cache left on, and
         * images centre-cropped to fill the cell.
         */
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .skipMemoryCache(false)
                .centerCrop();
        /**
         * Indexed by position; slots not yet inflated hold null, and the list only ever grows.
         */
        List<View> itemViews = new ArrayList<View>();

        @Override
        public int getCount() {
            return dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView imageView;
            ImageButton maskButton;
            ImageButton enlargeButton;
            CheckBox checkBox;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View current;
            final ViewHolder holder;

            // Each position's item view is inflated once and cached in itemViews.
            if (position < itemViews.size() && itemViews.get(position) != null) {
                holder = (ViewHolder) itemViews.get(position).getTag();
                current = itemViews.get(position);
            } else {
                lastInflatedPosition = Math.max(lastInflatedPosition, position);
                // Each new item is inflated from the application context with no parent, and
                // convertView is never reused.
                LayoutInflater inflateService = LayoutInflater.from(getContext().getApplicationContext());
                current = inflateService.inflate(R.layout.images_adapter_item, null);
                holder = new ViewHolder();
                holder.imageView = current.findViewById(R.id.imageView1);
                holder.maskButton = current.findViewById(R.id.maskButton);
                holder.enlargeButton = current.findViewById(R.id.selectImageEnlarge);
                holder.checkBox = current.findViewById(R.id.checkBox1);
                current.setTag(holder);
                // Pads with nulls up to the position: with size 2 and position 5 it adds four
                // nulls to reach size 6, then stores the view at index 5.
                while (itemViews.size() <= position) {
                    itemViews.add(null);
                }
                itemViews.set(position, current);
            }

            final ImageFile imageFile = dataSource.get(position);
            /* Restore the selected state every time the view is bound. */
            holder.checkBox.setChecked(selectedImages.contains(imageFile));

            Glide.with(SelectImageGridView.this.getContext())
                    .asBitmap()
                    .apply(requestOptions)
                    .load(imageFile.getUri())
                    .into(holder.imageView);
            
            // Listeners are reassigned on every bind, so they capture the current position and
            // image rather than those from the cached view's first binding.
            holder.enlargeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onImageClicked(position);
                }
            });

            holder.maskButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox theCheckBox = holder.checkBox;
                    // The check box state, not the list, decides whether a tap removes the image;
                    // removal and the later contains check use ImageFile's equals.
                    if (theCheckBox.isChecked()) {
                        selectedImages.remove(imageFile);
                        theCheckBox.setChecked(false);
                    } else {
                        // Caps the selection at nine: with nine selected, another tap leaves the
                        // box unchecked, adds nothing and shows the limit toast.
                        if((selectedImages.size()) < 9) {
                            selectedImages.add(imageFile);
                            theCheckBox.setChecked(true);
                        } else {
                            theCheckBox.setChecked(false);
                            toast.show();
                        }
                    }

                    // Called after every tap, including one refused by the limit, and always with
                    // the same list object.
                    if (itemClickListener != null)
                        itemClickListener.onSelectionChanged(selectedImages);
                }
            });
            return current;
        }
    }

    /**
     * ImageGridFragment implements this and passes both events on to SelectImageActivity.
     */
    public interface OnImageItemClickListener {
        void onImageClicked(int position);

        void onSelectionChanged(List<ImageFile> selectionPathArray);
    }
}
