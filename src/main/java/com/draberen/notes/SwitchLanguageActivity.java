/*
 * Lets the user pick the app language from a list built from a string array, with a header row
 * added above it. The adapter gives each row a background chosen by its position and shows a tick
 * on the row matching the stored locale setting. A tap on a language row maps the list position to
 * a value in an int array, saves that value, applies the locale, recreates the tracked activities
 * and closes the screen. A tap on the header only closes it.
 */
package com.draberen.notes;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draberen.notes.skin.framework.SkinManager;
import com.mitara.notes.utils.NotesUtil;
import com.mitara.notes.widget.NotesButton;

import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.ActivityTracker;
import unnamed.NotesSettings;

public class SwitchLanguageActivity extends SettingStatusBarActivity implements CancelAdapt {
    private TextView titleView;
    private NotesButton backButton;
    private ListView languageList;
    /**
     * Filled in onCreate; until then the adapter reports zero rows.
     */
    private String[] languageNames;
    private LanguageAdapter languageAdapter;

    private class LanguageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return languageNames != null ? languageNames.length : 0;
        }

        @Override
        public Object getItem(int i) {
            return languageNames[i];
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View result;

            // Each row is inflated once and then reused, with its views kept in a ViewHolder
            // stored as the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                result = LayoutInflater.from(SwitchLanguageActivity.this)
                        .inflate(2131493144, parent, false);
                holder.container = result.findViewById(R.id.language_container);
                holder.label = result.findViewById(R.id.language_title);
                holder.checkIcon = result.findViewById(R.id.language_selected);
                result.setTag(holder);
            } else {
                result = convertView;
                holder = (ViewHolder) convertView.getTag();
            }

            // Rounded backgrounds for the first and last rows of the group
            int backgroundRes;
            // Example with three names: row 0 gets the top background, row 1 the middle one and
            // row 2 the bottom one; a list with a single name uses a separate drawable.
            if (languageNames.length > 1) {
                if (position == 0) {
                    backgroundRes = com.draberen.applogdeviceid.R.drawable.setting_item_up;
                } else if (position == languageNames.length - 1) {
                    backgroundRes = com.draberen.applogdeviceid.R.drawable.setting_item_down;
                } else {
                    backgroundRes = com.draberen.applogdeviceid.R.drawable.more_item_middle;
                }
            } else {
                backgroundRes = 2131232400;
            }

            holder.container.setBackgroundResource(backgroundRes);
            SkinManager.getSharedInstance().setBackground(holder.container, backgroundRes);

            // Row 0 shows a fixed string resource instead of the first array entry.
            if (position == 0) {
                holder.label.setText(2131952475);
            } else {
                holder.label.setText(languageNames[position]);
            }

            // The tick is shown on the row whose adapter position equals the stored locale value.
            int currentLanguage = NotesSettings.getLocaleLanguage(SwitchLanguageActivity.this);
            if (currentLanguage == position) {
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                holder.checkIcon.setVisibility(View.GONE);
            }

            return result;
        }

        class ViewHolder {
            RelativeLayout container;
            TextView label;
            ImageView checkIcon;
        }
    }

    private void applyLanguage(int languageIndex) {
        NotesSettings.applyLocale(this, languageIndex);
        // Recreates the tracked activities after the locale is applied above.
        ActivityTracker.recreateActivities();
    }

    private void saveLanguage(int languageIndex) {
        NotesSettings.setLocaleLanguage(SwitchLanguageActivity.this, languageIndex);
    }

    @Override
    public void finish() {
        super.finish();
        // Also runs for the back button, since its click handler calls finish.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492910);

        Resources resources = getResources();
        titleView = findViewById(R.id.setting_title_middle);
        backButton = findViewById(R.id.button_back);

        if (NotesUtil.isDarkMode()) {
            SkinManager.getSharedInstance().setSrc(backButton.getButtonImageView(), com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        } else {
            backButton.getButtonImageView().setImageResource(com.draberen.applogdeviceid.R.drawable.setting_btn_back);
        }

        languageList = findViewById(R.id.language_list_view);
        // Read before the adapter is set below, so getCount already sees the names.
        languageNames = resources.getStringArray(2130903052);

        titleView.setText(resources.getString(2131953114));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout headerView = (LinearLayout) View.inflate(this, 2131493143,
                null);
        // The header becomes list position 0, which shifts adapter row i to list position i + 1.
        languageList.addHeaderView(headerView);

        languageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Position 0 is the list header
                if (position >= 1) {
                    // Example: a tap at position 2 is adapter row 1 and reads values[1]. Saving
                    // before applying means the stored value is already updated when the
                    // activities are recreated.
                    int[] languageValues = resources.getIntArray(2130903054);
                    int languageId = languageValues[position - 1];
                    saveLanguage(languageId);
                    applyLanguage(languageId);
                }
                // Every tap closes the screen, including one on the header.
                finish();
            }
        });

        languageAdapter = new LanguageAdapter();
        languageList.setAdapter(languageAdapter);
    }
}
