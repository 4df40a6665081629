/*
 * Lists receiver addresses for management, with a delete button on each row. Tapping the button
 * opens a MyDialog confirmation, and OK hands the row's receiveAddressId to the
 * OnDeleteClickListener given to the constructor. The adapter never removes anything from its own
 * list, so the owner must update the list and refresh the view. Rows reuse a tag-held ViewHolder.
 */
package com.drariria.adapter.shippingaddress;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.receiveAddressList.ReceiverAddress;
import com.drariria.utils.MyDialog;

import java.util.List;

/**
 * 收货地址管理列表；每行的删除经确认后交给 OnDeleteClickListener
 */
public class ShippingAddressDetailAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Must not be null, because getCount calls size on it.
     */
    private List<ReceiverAddress> list;
    /**
     * Must be non-null by the time a user confirms a delete, because btnOK calls it without a
     * check.
     */
    private OnDeleteClickListener listener;

    /**
     * Receives the id of the address to delete, only after the user has pressed OK in the
     * confirmation dialog.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(String receiveAddressId);
    }

    public ShippingAddressDetailAdapter(Context context, List<ReceiverAddress> list, OnDeleteClickListener listener) {
        this.mContext = context;
        this.list = list;
        this.listener = listener;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shipping_address_detail_item, null);
            holder = new ViewHolder();
            holder.tv_contact = (TextView) convertView.findViewById(R.id.tv_contact);
            holder.tv_contactphone = (TextView) convertView.findViewById(R.id.tv_contactphone);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.bt_delete = (Button) convertView.findViewById(R.id.bt_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so that the click listener below captures this row's address. The
        // listener is replaced on every bind, so a recycled button deletes the address it
        // currently shows, not the one it was first bound to.
        final ReceiverAddress receiverAddress = list.get(position);
        holder.tv_contact.setText(receiverAddress.getContact());
        holder.tv_contactphone.setText(receiverAddress.getContactPhone());
        holder.tv_address.setText(receiverAddress.getAddress());
        holder.bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built from mContext, so the adapter needs a context that can show
                // a dialog, such as an activity.
                new MyDialog(mContext).showDiglog("是否删除？", new MyDialog.myDialogBtn() {
                    @Override
                    public void btnOK() {
                        listener.onDeleteClick(receiverAddress.getReceiveAddressId());
                    }

                    // Cancel takes no action, so nothing reaches the listener.
                    @Override
                    public void btnCancel() {
                    }
                });
            }
        });
        return convertView;
    }

    class ViewHolder {
        private TextView tv_contact, tv_contactphone, tv_address;
        private Button bt_delete;
    }
}
