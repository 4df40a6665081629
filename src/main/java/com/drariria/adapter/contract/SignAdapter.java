/*
 * Lists company names, one text view per row, for a list of sign results. getView inflates
 * sign_company_item only when no row is recycled, caches its single TextView in a SignView holder
 * as the tag, and then sets the company name of the item at that position.
 */
package com.drariria.adapter.contract;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.contract.ContractSignBean;

import java.util.List;

public class SignAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * The caller's list, kept by reference; getCount, getItem and getView all index into it.
     */
    private List<ContractSignBean.Result> ar;

    private LayoutInflater inflater;

    public SignAdapter(Context context, List<ContractSignBean.Result> ar) {
        this.mContext = context;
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
        // The position serves as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SignView signView;
        if (convertView == null) {
            signView = new SignView();
            convertView = inflater.inflate(R.layout.sign_company_item, null);
            signView.sign_company_name = (TextView) convertView.findViewById(R.id.sign_company_name);
            convertView.setTag(signView);
        } else {
            signView = (SignView) convertView.getTag();
        }
        final ContractSignBean.Result resule = ar.get(position);
        // Written on every bind, so a reused row always shows the current company.
        signView.sign_company_name.setText(resule.getCompanyName());

        return convertView;
    }

    private class SignView {
        private TextView sign_company_name;
    }

}
