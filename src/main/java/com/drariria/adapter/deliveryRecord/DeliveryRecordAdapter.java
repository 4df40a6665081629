/*
 * Binds a list of SapDelivery records to the rows of a list widget. getView inflates the row
 * layout only when no recycled view is offered, and caches the child views in a ViewHolder stored
 * as the view's tag. It then fills those views from the record at that position. Tapping a row
 * opens PaymentDetailActivity, with the whole record passed as a Serializable extra under the key
 * "sapDelivery".
 */
package com.drariria.adapter.deliveryRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.businessQuery.PaymentDetailActivity;
import com.drariria.model.sapDelivery.SapDelivery;

import java.util.List;

public class DeliveryRecordAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference. getCount and getItem call into it without a null check, so the
     * constructor needs a non-null list, and later changes to it show only after the adapter is
     * told to refresh.
     */
    private List<SapDelivery> lists;

    public DeliveryRecordAdapter(Context context, List<SapDelivery> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public SapDelivery getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so an id belongs to a place in the list, not to
        // a record, and it shifts when the list changes order or size.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the list does not apply layout params to the row
            // root here; a recycled view skips this step entirely.
            convertView = View.inflate(context, R.layout.delivery_record_list_item, null);
        }
        // Returns the holder already in the view's tag, or builds and attaches one, so the
        // findViewById lookups run once per inflated view.
        ViewHolder holder = ViewHolder.getViewHolder(convertView);
        if (lists != null) {
            final SapDelivery sapDelivery = lists.get(position);
            if (sapDelivery != null) {
                holder.tv_deliveryno.setText(sapDelivery.getDeliveryNo());//交货单
                holder.tv_materialname.setText(sapDelivery.getMaterialName());//品名
                holder.tv_travel.setText(sapDelivery.getTravel());//车牌号
                holder.tv_factoryname.setText(sapDelivery.getFactoryName());//工厂
                holder.tv_datestr.setText(sapDelivery.getDateStr());//日期
                holder.tv_timestr.setText(sapDelivery.getTimeStr());//时间
                // The amount's string form gets a space and the ton unit appended, e.g. an amount
                // of 30 shows as "30 吨".
                holder.tv_deliverAmount.setText(sapDelivery.getDeliveredAmount() + " 吨");//出货数量

                // A new listener replaces the old one on every bind, so a recycled row opens the
                // record now at its position; for a null record this is skipped and the view keeps
                // its old texts and listener.
                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //向PaymentDetailActivity传递SapDelivery对象
                        Intent intent = new Intent(context, PaymentDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("sapDelivery", sapDelivery);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });

            }
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_deliveryno, tv_materialname, tv_travel, tv_factoryname, tv_datestr, tv_timestr, tv_deliverAmount;
        View ll_item;

        public static ViewHolder getViewHolder(View convertView) {
            // A view that already passed through here carries its holder in the tag; a fresh
            // view's tag is null, which triggers the lookups below.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();
                holder.tv_deliveryno = (TextView) convertView.findViewById(R.id.tv_deliveryno);
                holder.tv_materialname = (TextView) convertView.findViewById(R.id.tv_materialname);
                holder.tv_travel = (TextView) convertView.findViewById(R.id.tv_travel);
                holder.tv_factoryname = (TextView) convertView.findViewById(R.id.tv_factoryname);
                holder.tv_datestr = (TextView) convertView.findViewById(R.id.tv_datestr);
                holder.tv_timestr = (TextView) convertView.findViewById(R.id.tv_timestr);
                holder.tv_deliverAmount = (TextView) convertView.findViewById(R.id.tv_deliverAmount);
                holder.ll_item = convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
