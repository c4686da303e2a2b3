/*
 * Turns clicks on the note list page into actions on the owning ListFragment, plus analytics
 * events. Each getter builds a new OnClickListener that forwards to one private handler. The
 * handlers share only the fragment reference, and the sort handler also reads and writes the
 * stored list order through NoteUtils before the fragment reloads.
 */
package unnamed;

import android.view.View;

import com.draberen.applogdeviceid.AppLogHelper;
import com.mitara.notes.base.R;
import com.mitara.notes.v2.list.ListFragment;
import com.mitara.notes.widget.NotesButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ListPageClickListeners {
    /**
     * The fragment every handler acts on, set once in the constructor.
     */
    private ListFragment fragment;

    public ListPageClickListeners(ListFragment listFragment) {
        this.fragment = listFragment;
    }

    private void onCreateNoteClick(View view) {
        this.fragment.addNewNote();
        // Reported after the note is added, always with source value 1.
        AnalyticsHelper.report("create_note_source", "source", 1);
    }

    private void onEditClick(View view) {
        this.fragment.handleAddClick(true);
    }

    private void onMenuClick(View view) {
        this.fragment.addPageView(view);
    }

    private void onSettingsClick(View view) {
        FeelGoodService.onRedDotClicked();
        AiEventReporter.INSTANCE.reportEvent("list_page_setting_button_click", "setting", "list_page", null, null);
        this.fragment.openMoreView();
    }

    private void onSortClick(View view) {
        if (view instanceof NotesButton) {
            // A stored "DESC" becomes "ASC" with the down icon, and any other value becomes "DESC"
            // with the up icon. A view that is not a NotesButton skips the toggle but still
            // reloads and reports.
            if ("DESC".equals(NoteUtils.getNoteListSort())) {
                ((NotesButton) view).setImageResource(R.drawable.btn_sort_down);
                NoteUtils.setNoteListSort("ASC");
            } else {
                ((NotesButton) view).setImageResource(R.drawable.btn_sort_up);
                NoteUtils.setNoteListSort("DESC");
            }
        }
        // Leaves edit mode quietly, then reloads so the list is rebuilt in the newly stored order.
        this.fragment.exitEditModeQuietly();
        this.fragment.reloadList();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", 1);
            // The result reads the order after the toggle: going from DESC to ASC reports 0, and
            // going to DESC reports 1.
            jSONObject.put("result", "DESC".equals(NoteUtils.getNoteListSort()) ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppLogHelper.reportEvent("sort_click", jSONObject);
    }

    public View.OnClickListener getCreateListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListPageClickListeners.this.onCreateNoteClick(view);
            }
        };
    }

    public View.OnClickListener getEditListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListPageClickListeners.this.onEditClick(view);
            }
        };
    }

    public View.OnClickListener getMenuListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListPageClickListeners.this.onMenuClick(view);
            }
        };
    }

    public View.OnClickListener getSettingsListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListPageClickListeners.this.onSettingsClick(view);
            }
        };
    }

    public View.OnClickListener getSortListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListPageClickListeners.this.onSortClick(view);
            }
        };
    }
}
