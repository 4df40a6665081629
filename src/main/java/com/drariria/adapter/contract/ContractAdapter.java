/*
 * Binds a list of contract summaries to list rows and opens a contract's details when a row is
 * tapped. getView inflates the contract_item layout only when no recycled row is offered, caches
 * its views in a ContractView holder stored as the row's tag, then fills six text fields from the
 * Result at that position. The click listener is attached again on every bind so it always
 * captures the Result now shown in the row. A Result whose usable flag is exactly "FALSE" gets a
 * dialog instead of navigation.
 */
package com.drariria.adapter.contract;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adorkable.iosdialog.AlertDialog;
import com.drariria.R;
import com.drariria.activity.mycontract.ContractInfoActivity;
import com.drariria.model.contract.ContractBean;

import java.util.List;

public class ContractAdapter extends BaseAdapter {

    /**
     * Used to get the inflater, to build the dialog and to start ContractInfoActivity.
     */
    private Context mContext;

    /**
     * The caller's list, held by reference and not copied; count, items and row content all read
     * from it, so after changing it the caller needs notifyDataSetChanged before the list view
     * shows the change.
     */
    private List<ContractBean.Result> ar;

    private LayoutInflater inflater;

    /**
     * The inflater is looked up once here so getView does not fetch the system service for every
     * row.
     */
    public ContractAdapter(Context context, List<ContractBean.Result> ar) {
        this.ar = ar;
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // An empty list yields no rows.
        return ar.size();
    }

    @Override
    public Object getItem(int position) {

        return ar.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContractView contractView;
        // A null convertView means no row can be recycled; otherwise the holder saved in its tag
        // is reused and every findViewById call is skipped.
        if (convertView == null) {
            contractView = new ContractView();
            // Inflated with no parent, so the root's layout params are not resolved against the
            // list.
            convertView = inflater.inflate(R.layout.contract_item, null);
            contractView.ly_contract_item = (LinearLayout) convertView
                    .findViewById(R.id.ly_contract_item);
            contractView.contract_contractNo = (TextView) convertView
                    .findViewById(R.id.contract_contractNo);
            contractView.contract_contractTypeTxt = (TextView) convertView
                    .findViewById(R.id.contract_contractTypeTxt);
            contractView.contract_soldToName = (TextView) convertView
                    .findViewById(R.id.contract_soldToName);
            contractView.contract_sendToName = (TextView) convertView
                    .findViewById(R.id.contract_sendToName);
            contractView.contract_payerName = (TextView) convertView
                    .findViewById(R.id.contract_payerName);
            contractView.contract_companyName = (TextView) convertView
                    .findViewById(R.id.contract_companyName);
            convertView.setTag(contractView);
        } else {
            contractView = (ContractView) convertView.getTag();
        }
        // Declared final so the click listener below can capture this row's Result.
        final ContractBean.Result result = ar.get(position);
        // An empty field clears the view, so a recycled row shows nothing of its last contract.
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_contractNo.setText(result.getContractNo());
        } else {
            contractView.contract_contractNo.setText("");
        }
        if (!TextUtils.isEmpty(result.getContractTypeTxt())) {
            contractView.contract_contractTypeTxt.setText(result.getContractTypeTxt());
        } else {
            contractView.contract_contractTypeTxt.setText("");
        }
        if (!TextUtils.isEmpty(result.getSoldToName())) {
            contractView.contract_soldToName.setText(result.getSoldToName());
        } else {
            contractView.contract_soldToName.setText("");
        }
        if (!TextUtils.isEmpty(result.getSendToName())) {
            contractView.contract_sendToName.setText(result.getSendToName());
        } else {
            contractView.contract_sendToName.setText("");
        }
        if (!TextUtils.isEmpty(result.getPayerName())) {
            contractView.contract_payerName.setText(result.getPayerName());
        } else {
            contractView.contract_payerName.setText("");
        }
        if (!TextUtils.isEmpty(result.getCompanyName())) {
            contractView.contract_companyName.setText(result.getCompanyName());
        } else {
            contractView.contract_companyName.setText("");
        }
        // Replaces any listener set while this row showed another item, so a tap acts on the
        // current Result.
        contractView.ly_contract_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unusable contracts show the server message instead of opening the details
                if (!TextUtils.isEmpty(result.getUsable()) && result.getUsable().equals("FALSE")) {
                    // The check is an exact, case-sensitive match on "FALSE"; any other value,
                    // including null or empty, opens the details screen.
                    new AlertDialog(mContext).builder()
                            .setMsg(result.getMsg()).show();
                } else {
                    // putExtra takes the Result only if it is Serializable or Parcelable; it
                    // travels under the key "result".
                    Intent intent = new Intent(mContext,
                            ContractInfoActivity.class);
                    intent.putExtra("result", result);
                    mContext.startActivity(intent);
                }
            }
        });


        return convertView;
    }

    /**
     * Holder for one inflated row; its fields are filled once at inflation and read on every later
     * bind of that row.
     */
    private class ContractView {
        private LinearLayout ly_contract_item;
        private TextView contract_contractNo;
        private TextView contract_contractTypeTxt;
        private TextView contract_soldToName;
        private TextView contract_sendToName;
        private TextView contract_payerName;
        private TextView contract_companyName;
        private LinearLayout ly_contract;
    }
}
