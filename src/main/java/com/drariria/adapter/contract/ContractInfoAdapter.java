/*
 * Lists the line items of one contract and leads to ContractOrderActivity for a chosen item. Each
 * row pairs a ContractInfoBean.Result from the list with the single ContractBean.Result given to
 * the constructor, which supplies the contract type text shown on every row and is sent along with
 * the item when ordering. getView reuses rows through a ContractInfoView holder kept in the view
 * tag, fills the text fields, picks an icon from the material group, and gives the whole row and
 * its button the same tap behaviour. Items whose usable flag is "FALSE" show a titled dialog with
 * the item's message instead.
 */
package com.drariria.adapter.contract;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adorkable.iosdialog.AlertDialog;
import com.drariria.R;
import com.drariria.activity.mycontract.ContractOrderActivity;
import com.drariria.model.contract.ContractBean;
import com.drariria.model.contract.ContractInfoBean;

import java.util.List;

public class ContractInfoAdapter extends BaseAdapter {

    /**
     * Serves for inflation, for the dialogs and for starting ContractOrderActivity.
     */
    private Context mContext;

    /**
     * Held by reference; the adapter reads it but never copies or changes it.
     */
    private List<ContractInfoBean.Result> ar;
    /**
     * The parent contract shared by all rows; it is read for the type text and forwarded whole in
     * the order intent.
     */
    private ContractBean.Result contractResult;
    private LayoutInflater inflater;

    public ContractInfoAdapter(Context context, List<ContractInfoBean.Result> ar, ContractBean.Result contractResult) {
        this.mContext = context;
        this.ar = ar;
        this.contractResult = contractResult;
        // Fetched once so binding a row needs no service lookup.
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
        // Ids equal positions, so they shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContractInfoView contractView;
        // With no recycled row, inflate and cache all twelve views; otherwise reuse the cached
        // holder.
        if (convertView == null) {
            contractView = new ContractInfoView();
            // Inflated without a parent, so the root's layout params are not resolved against the
            // list.
            convertView = inflater.inflate(R.layout.contract_info_item, null);
            contractView.ly_contract_item = (LinearLayout) convertView
                    .findViewById(R.id.ly_contract_item);
            contractView.contract_info_btn = (Button) convertView
                    .findViewById(R.id.contract_info_btn);
            contractView.contract_info_img = (ImageView) convertView
                    .findViewById(R.id.contract_info_img);
            contractView.contract_info_contractNo = (TextView) convertView
                    .findViewById(R.id.contract_info_contractNo);
            contractView.contract_info_materialName = (TextView) convertView
                    .findViewById(R.id.contract_info_materialName);
            contractView.contract_info_contractTypeTxt = (TextView) convertView
                    .findViewById(R.id.contract_info_contractTypeTxt);
            contractView.contract_info_contractPrice = (TextView) convertView
                    .findViewById(R.id.contract_info_contractPrice);
            contractView.contract_info_contractAmount = (TextView) convertView
                    .findViewById(R.id.contract_info_contractAmount);
            contractView.contract_info_surplusAmount = (TextView) convertView
                    .findViewById(R.id.contract_info_surplusAmount);
            contractView.contract_info_factoryName = (TextView) convertView
                    .findViewById(R.id.contract_info_factoryName);
            contractView.contract_info_storageLocationTxt = (TextView) convertView
                    .findViewById(R.id.contract_info_storageLocationTxt);
            contractView.contract_info_shippingTypeTxt = (TextView) convertView
                    .findViewById(R.id.contract_info_shippingTypeTxt);
            convertView.setTag(contractView);
        } else {
            contractView = (ContractInfoView) convertView.getTag();
        }
        // Declared final so both click listeners can capture this row's item.
        final ContractInfoBean.Result result = ar.get(position);
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_info_contractNo.setText(result.getContractNo());
        }
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_info_materialName.setText(result.getMaterialName());
        }
        if (!TextUtils.isEmpty(result.getContractNo())) {
            // The type text comes from the parent contract, not the item, so every row shows the
            // same value.
            contractView.contract_info_contractTypeTxt.setText(contractResult.getContractTypeTxt());
        }
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_info_contractPrice.setText(result.getContractPrice());
        }
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_info_contractAmount.setText(result.getContractAmount());
        }
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_info_surplusAmount.setText(result.getSurplusAmount());
        }
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_info_factoryName.setText(result.getFactoryName());
        }
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_info_storageLocationTxt.setText(result.getStorageLocationTxt());
        }
        if (!TextUtils.isEmpty(result.getContractNo())) {
            contractView.contract_info_shippingTypeTxt.setText(result.getShippingTypeTxt());
        }

        // Icon depends on the material group: Z10 bagged, Z20 bulk
        String materialGroup = result.getMaterialGroup();
        // A null or empty group skips the switch, which would throw on a null String.
        if (!TextUtils.isEmpty(materialGroup)) {
            // A switch on a String matches with equals, so the groups are case-sensitive; any
            // other non-empty group sets no image here.
            switch (materialGroup) {
                case "Z10":
                    contractView.contract_info_img.setImageResource(R.drawable.shuinidai);
                    break;
                case "Z20":
                    contractView.contract_info_img.setImageResource(R.drawable.shuiniguanche);
                    break;
            }
        }

        // Row tap; the listener is replaced on each bind so it acts on the item now shown.
        contractView.ly_contract_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exact, case-sensitive match on "FALSE"; any other value, including null or
                // empty, allows ordering.
                if (!TextUtils.isEmpty(result.getUsable()) && result.getUsable().equals("FALSE")) {
                    // The dialog gets a fixed title plus the line item's own message.
                    new AlertDialog(mContext).builder().setTitle("提示")
                            .setMsg(result.getMsg()).show();
                } else {
                    Intent intent = new Intent(mContext,
                            ContractOrderActivity.class);
                    // Both the contract and the line item go to ContractOrderActivity, under
                    // "contractResult" and "result"; putExtra accepts each only if it is
                    // Serializable or Parcelable.
                    intent.putExtra("contractResult", contractResult);
                    intent.putExtra("result", result);
                    mContext.startActivity(intent);
                }
            }
        });
        // The button repeats the row's tap logic exactly, so either target leads to the same
        // dialog or order screen; a change to one listener must be mirrored in the other.
        contractView.contract_info_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(result.getUsable()) && result.getUsable().equals("FALSE")) {
                    new AlertDialog(mContext).builder().setTitle("提示")
                            .setMsg(result.getMsg()).show();
                } else {
                    Intent intent = new Intent(mContext,
                            ContractOrderActivity.class);
                    intent.putExtra("contractResult", contractResult);
                    intent.putExtra("result", result);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * Holder cached in each row's tag; the class is public but its fields are private, so only
     * this adapter fills and reads them.
     */
    public class ContractInfoView {
        private LinearLayout ly_contract_item;
        private ImageView contract_info_img;
        private TextView contract_info_contractNo;
        private TextView contract_info_materialName;
        private TextView contract_info_contractTypeTxt;
        private TextView contract_info_contractPrice;
        private TextView contract_info_contractAmount;
        private TextView contract_info_surplusAmount;
        private TextView contract_info_factoryName;
        private TextView contract_info_storageLocationTxt;
        private TextView contract_info_shippingTypeTxt;
        private Button contract_info_btn;
    }
}
