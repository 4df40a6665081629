/*
 * Shows a list of customers as rows of two text fields, with no click handling. getView reuses
 * rows through a SendView holder kept in the view tag and writes the customer name and customer
 * number of the item at each position.
 */
package com.drariria.adapter.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.contract.ContractSendBean;

import java.util.List;

public class ContractSendAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Held by reference; after changing it the caller needs notifyDataSetChanged.
     */
    private List<ContractSendBean.Result> ar;

    private LayoutInflater inflater;

    public ContractSendAdapter(Context context, List<ContractSendBean.Result> ar) {
        mContext = context;
        this.ar = ar;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return ar.size();
    }

    @Override
    public Object getItem(int position) {
        return ar.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SendView sendView;
        // The two text views are inflated and cached only when no row can be recycled.
        if (convertView == null) {
            sendView = new SendView();
            convertView = inflater.inflate(R.layout.contract_send_item, null);
            sendView.send_company_name = (TextView) convertView
                    .findViewById(R.id.send_company_name);
            sendView.send_company_phone = (TextView) convertView
                    .findViewById(R.id.send_company_phone);

            convertView.setTag(sendView);
        } else {
            sendView = (SendView) convertView.getTag();
        }
        final ContractSendBean.Result result = ar.get(position);
        // Both fields are set on every bind, so a recycled row never keeps old text; a null value
        // shows as empty text.
        sendView.send_company_name.setText(result.getCustomerName());
        sendView.send_company_phone.setText(result.getCustomerNo());

        return convertView;
    }

    private class SendView {
        private TextView send_company_name;
        private TextView send_company_phone;
    }

}
