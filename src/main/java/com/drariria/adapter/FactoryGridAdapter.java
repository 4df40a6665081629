/*
 * Adapts a list of AdvanceList rows to a grid in which each cell is an inflated
 * order_gridview_item showing that row's factory name. The list is kept by reference, and a null
 * list counts as empty.
 */
package com.drariria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.advance.AdvanceList;

import java.util.List;

/**
 * Factory filter grid. Each cell shows the factory name in the TextView R.id.tv; the callers
 * restyle that view to mark the chosen factory.
 */
public class FactoryGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * May be null, in which case getCount reports zero and the grid asks for no cells.
     */
    private List<AdvanceList> list;

    public FactoryGridAdapter(Context context, List<AdvanceList> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is. Only its text is reset below, so any restyling a
        // caller applied to it stays.
        if (convertView == null) {
            // Passing the parent with attachToRoot false lets the grid's layout params apply,
            // while the grid itself adds the view.
            convertView = inflater.inflate(R.layout.order_gridview_item, parent, false);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(list.get(position).getFactoryName());
        return convertView;
    }
}
