/*
 * Builds click listeners for the note list screen's buttons, each delegating to the list fragment
 * and, for create, settings and sort, also reporting an analytics event. The sort button toggles
 * the stored order between DESC and ASC, swaps its icon, clears the selection, reloads the notes
 * and reports the order now in effect.
 */
package unnamed;

import android.view.View;

import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.base.R;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.v2.list.ListFragment;
import com.mitara.notes.widget.NotesButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ListClickHandler {
    private ListFragment fragment ;
    public ListClickHandler(ListFragment notesFragment) {
        fragment = notesFragment ;
    }
    private void onSelectModeClick(View v) {
        fragment.updateFooter(true);

    }
    private void onCreateNoteClick(View v){
        fragment.createNote();
        AppLogHelper.reportEvent("create_note_source","source",1);
    }
    private void onSettingClick(View v){
        // The settings red dot counts as seen before the settings view is opened.
        FeelGoodService.onRedDotClicked();
        AiEventReporter.INSTANCE.reportClick("list_page_setting_button_click","setting","list_page",null,null);
        fragment.openMoreView();
    }
    private void onSortClick(View v){
        // The stored order changes only when the view is a NotesButton; any other view still
        // clears, reloads and reports the unchanged order.
        if (v instanceof NotesButton){
            // When the order was DESC it becomes ASC and shows the down icon; any other value,
            // including an unset one, becomes DESC with the up icon.
            if ("DESC".equals(NotesUtil.getDefaultNoteListSort())){
                ((NotesButton)v).setImageResource(R.drawable.btn_sort_down);
                NotesUtil.setNoteListSort("ASC");
            } else {
                ((NotesButton)v).setImageResource(R.drawable.btn_sort_up);
                NotesUtil.setNoteListSort("DESC");
            }
        }
        fragment.clearSelection();
        fragment.reloadNotes();
        JSONObject obj = new JSONObject();
        try {
            obj.put("type",1);
            // Read after the toggle, so it reports the new order: 1 for DESC, 0 for ASC.
            obj.put("result","DESC".equals(NotesUtil.getDefaultNoteListSort()) ? 1 : 0);
        } catch (JSONException e) {
            // A JSON failure is only printed, and the event is still sent with whatever fields
            // were added.
            e.printStackTrace();
        }
        AppLogHelper.reportEvent("sort_click",obj);
    }
    private void onFilterClick(View v){
        fragment.attachSelectionView(v);
    }
    /**
     * Each getter returns a new lambda bound to this handler.
     */
    public View.OnClickListener getFilterListener() {
        return v -> onFilterClick(v);
    }

    public View.OnClickListener getSelectModeListener() {
        return v -> onSelectModeClick(v);
    }
    public View.OnClickListener getCreateNoteListener(){
        return v -> onCreateNoteClick(v);
    }
    public View.OnClickListener getSettingListener(){
        return v -> onSettingClick(v);
    }
    public View.OnClickListener getSortListener(){
        return v -> onSortClick(v);
    }
}
