/*
 * Shows receiver addresses read-only. Each shipping_address_item row holds the contact, phone and
 * address of one ReceiverAddress. A ViewHolder is created once per inflated row and stored as the
 * view's tag, so recycled rows skip the findViewById lookups.
 */
package com.drariria.adapter.deliverydeal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.receiveAddressList.ReceiverAddress;

import java.util.List;

/**
 * 选择收货地址的列表（只读）；点击由 ShippingAddressActivity 处理
 */
public class ShippingAddressAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null, because getCount calls size on it directly. It is kept by reference, so a
     * caller's changes appear after notifyDataSetChanged.
     */
    private List<ReceiverAddress> list;

    public ShippingAddressAdapter(Context context, List<ReceiverAddress> list) {
        this.mContext = context;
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the item root's layout_* attributes are not resolved
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shipping_address_item, null);
            holder = new ViewHolder();
            holder.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
            holder.tv_contactphone = (TextView) convertView.findViewById(R.id.tv_contactphone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            convertView.setTag(holder);
        } else {
            // Every inflated row gets its holder before it is returned, so a recycled view always
            // carries one.
            holder = (ViewHolder) convertView.getTag();
        }
        // All three texts are overwritten on each call, so a recycled row shows only the current
        // address.
        ReceiverAddress receiverAddress = list.get(position);
        holder.tv_contact.setText(receiverAddress.getContact());
        holder.tv_contactphone.setText(receiverAddress.getContactPhone());
        holder.tv_address.setText(receiverAddress.getAddress());
        return convertView;
    }

    class ViewHolder {
        private TextView tv_contact, tv_contactphone, tv_address;
    }
}
