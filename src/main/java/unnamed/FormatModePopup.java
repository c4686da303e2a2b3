/*
 * Shows a titled popup menu of three format modes, numbered 0 to 2, each row with a label and an
 * icon. The row whose icon matches the current mode shows a check flag. Choosing a row passes that
 * row's mode number to the registered FormatChangeListener, if there is one, and always dismisses
 * the popup. showAt opens the popup first and then records the current mode and the listener.
 * onPopupShown places the window relative to the anchor view.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;

import java.util.ArrayList;

/**
 * 修改格式弹出框
 */
public class FormatModePopup extends FolderPopupMenu {

    private FormatAdapter adapter;
    public FormatModePopup(Context context) {
        super(context);
        init();
    }

    private FormatChangeListener listener;
    /**
     * Compared against each row in getView to place the check flag; getModeItem treats values of 2
     * or more as mode 2.
     */
    private int currentMode = 0;

    private void init() {
        adapter = new FormatAdapter(context);
        setAdapter(adapter);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener!=null){
                    // The item is the mode number stored for that row, not the row index, though
                    // the two match for the fixed list 0, 1, 2.
                    Integer item = adapter.getItem(position);
                    listener.onFormatChanged(item);
                }
                // Dismisses even with no listener set, so a click with no listener only closes the
                // popup.
                dismiss();
            }
        });
        setMenuListTitle(context.getResources().getText(R.string.format_mode_title));
        setMenuListTitleVisible(true);
    }

    @Override
    protected void onPopupShown() {
        View anchorView = getAnchorView();
        int windowWidth = getPopupWindowWidth();
        // This shifts the popup left so that its right edge, less the shadow width, lines up with
        // the anchor's right edge: a 300 px window, a 100 px anchor and a 20 px shadow give -180.
        int left = - (windowWidth- anchorView.getWidth() -getLeftRightShadowWidth());
        int top = anchorView.getHeight() - getPopupWidth();
        int horizontalOffset = NotesUtil.dp2Pixels(context,193.2f);
        show(0, left, top, horizontalOffset, 0);
    }

    /**
     * Until a listener is set, clicks only dismiss the popup.
     */
    public void showAt(View anchorView, int currentFormat, FormatChangeListener listener){
        showAt(anchorView);
        currentMode = currentFormat;
        setOnChangeFormatListener(listener);
    }

    public void setOnChangeFormatListener(FormatChangeListener listener){
        this.listener = listener;
    }

    private class FormatAdapter extends BaseAdapter{

        /**
         * Row order, where each entry is a mode key into modeItems, so reordering or filtering
         * rows only means editing this list.
         */
        private final ArrayList<Integer> positions = new ArrayList<>();
        /**
         * Maps each mode number to its label and icon resource IDs.
         */
        private final SparseArray<ModeItem> modeItems = new SparseArray<>();

        private Context context;
        private LayoutInflater inflater;
        private String blindText;

        public FormatAdapter(Context context){
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            // Accessibility description that is given to the first row only.
            blindText = context.getResources().getString(R.string.blind_no_text_format_txt);
            modeItems.put(0, new ModeItem(R.string.no_text_format_txt,
                    R.drawable.icon_mode_normal));
            modeItems.put(1, new ModeItem(R.string.rich_text_format_txt,
                    R.drawable.icon_mode_rtf));
            modeItems.put(2, new ModeItem(R.string.markdown_format_txt,
                    R.drawable.icon_mode_markdown));

            positions.add(0);
            positions.add(1);
            positions.add(2);
        }

        @Override
        public int getCount() {
            return positions.size();
        }

        @Override
        public Integer getItem(int position) {
            return positions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.change_format_list_item, null);
                holder = new ViewHolder();
                holder.titleView = (TextView) ViewFinder.findView(convertView,R.id.formatTitle);
                holder.checkedFlag = (NotesButton) ViewFinder.findView(convertView,R.id.formatCheckedFlag);
                holder.iconView = (NotesButton) ViewFinder.findView(convertView,R.id.formatModeIcon);

                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                // The title is capped at the screen width less a fixed 540 px that is not scaled
                // by density, so a 1080 px wide screen allows 540 px.
                int maxWidth = metrics.widthPixels - 2 * 270;
                holder.titleView.setMaxWidth(maxWidth);

                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }
            ModeItem modeItem = getModeItem(positions.get(position));
            holder.titleView.setText(modeItem.textRes);
            SkinManager.getSharedInstance().setSrc(holder.iconView.getImageView(), modeItem.iconRes);
            // The selected row is found by comparing icon resources, not mode numbers, which works
            // while each mode has a distinct icon.
            ModeItem currentMode = getModeItem(FormatModePopup.this.currentMode);
            if (currentMode.iconRes == modeItem.iconRes) {
                holder.checkedFlag.setVisibility(View.VISIBLE);
            } else {
                holder.checkedFlag.setVisibility(View.INVISIBLE);
            }
            // The last row gets the bottom-rounded background and the others get the plain one;
            // row 0 also gets the accessibility text.
            if (position == positions.size() - 1) {
                convertView.setBackgroundResource(R.drawable.folder_item_bg_selector_bottom_corner);
            } else {
                if(position==0){
                    convertView.setContentDescription(blindText);
                }

                convertView.setBackgroundResource(R.drawable.folder_item_bg_selector);
            }
            return convertView;
        }

        ModeItem getModeItem(int position) {
            // Positions past the end fall back to the last item
            if(position >= modeItems.size()){
                position = modeItems.size()-1;
            }
            return modeItems.get(position);

        }

        class ViewHolder {
            private TextView titleView;
            private NotesButton iconView;
            private NotesButton checkedFlag;
        }

        class ModeItem {
            public ModeItem(int textRes, int iconRes) {
                this.textRes = textRes;
                this.iconRes = iconRes;
            }

            int textRes;
            int iconRes;
        }
    }


    /**
     * Receives the mode number of the chosen row, from 0 to 2.
     */
    public interface FormatChangeListener{
        void onFormatChanged(int formatType);
    }
}
