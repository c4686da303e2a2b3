/*
 * Backs the country search result list: the count and items come straight from the given list, ids
 * are positions, and each row reuses or inflates the country item layout.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draberen.common.sync.R;

import java.util.List;

/**
 * The countries a search in the country picker found: one row per country, without section
 * headers.
 */
public class SearchResultAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final List<SectionListItem> countries;

    public SearchResultAdapter(Context context, LayoutInflater inflater, List<SectionListItem> countries) {
        this.inflater = inflater;
        // The list is kept as given, not copied, so later changes to it show after
        // notifyDataSetChanged.
        this.countries = countries;
    }

    @Override
    public int getCount() {
        return countries.size();
    }

    @Override
    public Object getItem(int position) {
        return countries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.common_country_item, parent, false);
        // The header is hidden on every bind, so a reused row also has no header.
        view.findViewById(R.id.header_parent).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.country_name)).setText(countries.get(position).mCountryName);
        return view;
    }
}
