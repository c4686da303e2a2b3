// Stand-in for the vendor OS's smartisan.widget.support.IconGridAdapter (framework adapter, not in
// android-all): one ImageView per icon of a grid menu page.
package smartisan.widget.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

class IconGridAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Drawable> mDrawables;

    IconGridAdapter(Context context, List<Drawable> drawables) {
        mContext = context;
        mDrawables = drawables;
    }

    @Override
    public int getCount() {
        return mDrawables.size();
    }

    @Override
    public Object getItem(int position) {
        return mDrawables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(mContext);
        view.setImageDrawable(mDrawables.get(position));
        return view;
    }
}
