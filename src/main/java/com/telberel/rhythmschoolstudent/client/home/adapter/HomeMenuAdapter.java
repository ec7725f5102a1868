/*
 * A BaseAdapter for a plain list or grid of HomeMenuItem entries that reuses recycled rows through
 * a tagged view holder. The adapter reads the list passed in directly, so changes to that list
 * show up on the next getView.
 */
package com.telberel.rhythmschoolstudent.client.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.home.data.bean.HomeMenuItem;

import java.util.List;

public class HomeMenuAdapter extends BaseAdapter {

    /**
     * Caches the row's child views so that recycled rows skip the findViewById calls.
     */
    static class ViewHolder {
        ImageView icon;
        TextView tvTitle;
    }

    private List<HomeMenuItem> items;

    public HomeMenuAdapter(List<HomeMenuItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so ids are stable only while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        HomeMenuItem item = items.get(position);
        // Inflates a row only when there is nothing to recycle, and stores the holder in the
        // view's tag for later reuse.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_component, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_cover);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items with iconResId -1, such as the placeholder from HomeMenuData, get neither their
        // icon nor their title written.
        if (item.getIconResId() != -1) {
            holder.icon.setImageResource(item.getIconResId());
            holder.tvTitle.setText(item.getTitle());
        }
        return convertView;
    }
}
