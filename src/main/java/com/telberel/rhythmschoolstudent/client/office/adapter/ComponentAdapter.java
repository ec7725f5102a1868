/*
 * Feeds a list of ComponentItem entries to a list or grid widget, one row per item showing its
 * icon and label. getView inflates item_component only when no recycled row is offered, and stores
 * a new ViewHolder in that row's tag. A reused row gives its holder back from the tag, so each
 * row's views are looked up only once.
 */
package com.telberel.rhythmschoolstudent.client.office.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telberel.rhythmschoolstudent.R;
import com.telberel.rhythmschoolstudent.client.office.model.ComponentItem;

import java.util.List;

/**
 * 电子办公-办公组件列表Adapter
 */

public class ComponentAdapter extends BaseAdapter {
    private List<ComponentItem> items;

    public ComponentAdapter(@NonNull List<ComponentItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final ComponentItem item = items.get(i);
        ViewHolder holder;
        // Rows are only created in this branch, so every recycled row already carries a ViewHolder
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_component, null, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.ivIcon.setImageResource(item.getIconResId());
        holder.tvName.setText(item.getLabel());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView ivIcon;
        @BindView(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
