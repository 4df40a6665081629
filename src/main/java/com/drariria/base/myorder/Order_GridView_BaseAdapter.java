/*
 * Adapts the FactoryBean.Result rows of a factory list to grid cells built from
 * order_gridview_item, each showing the factory name in R.id.tv. Recycled cells get no holder: the
 * TextView is looked up again and its text replaced on every call.
 */
package com.drariria.base.myorder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.FactoryBean;

import java.util.List;

/**
 * One cell per factory for the factory filter grids. Callers highlight a cell by finding its
 * R.id.tv and swapping the background between yuanjuxing and bj_miaobian_blue.
 */
public class Order_GridView_BaseAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must not be null, because getCount calls size on it.
     */
    private List<FactoryBean.Result> list;

    public Order_GridView_BaseAdapter(Context context, List<FactoryBean.Result> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        if (convertView == null) {
            // View.inflate with a null root, so the item root's layout params are not resolved
            // against the grid.
            convertView = View.inflate(context, R.layout.order_gridview_item, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.tv);
        tv.setText(list.get(position).getFactoryName());
        return convertView;
    }
}
