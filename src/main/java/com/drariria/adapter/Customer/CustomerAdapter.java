/*
 * Lists customer rows with their number, name and authorization state, recycling row views through
 * a holder stored in each view's tag. An authorized value of "TRUE" shows a text label, and
 * "FALSE" shows a button instead. Tapping the button opens CustomerTextActivity with the
 * customer's name and number passed as extras.
 */
package com.drariria.adapter.Customer;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.customer.CustomerTextActivity;
import com.drariria.model.customer.CustomerBean;

import java.util.List;

public class CustomerAdapter extends  BaseAdapter {

    /**
     * Held by reference, so changes to the caller's list show after notifyDataSetChanged.
     */
    private List<CustomerBean.Result> results;
    private Context mContext;
    private LayoutInflater inflater ;

    public CustomerAdapter(Context context, List<CustomerBean.Result> results) {
        mContext = context;
        this.results = results;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id; rows have no stable id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContentView contentView;
        // Only newly inflated rows look up their views. Recycled rows reuse the holder kept in
        // their tag.
        if (convertView==null){
            contentView=new ContentView();
            convertView=inflater.inflate(R.layout.customer_add_content_list,null);
            contentView.customer_add_customerNo= (TextView) convertView.findViewById(R.id.customer_add_customerNo);
            contentView.customer_add_customerName= (TextView) convertView.findViewById(R.id.customer_add_customerName);
            contentView.tv_customer_add_authorized= (TextView) convertView.findViewById(R.id.tv_customer_add_authorized);
            contentView.bt_customer_add_authorized= (Button) convertView.findViewById(R.id.bt_customer_add_authorized);

            convertView.setTag(contentView);
        }else {
            contentView= (ContentView) convertView.getTag();
        }
        final CustomerBean.Result result=results.get(position);
        final String authorized=result.getAuthorized();
        final String customerName=result.getCustomerName();
        final String customerNo=result.getCustomerNo();
        contentView.customer_add_customerNo.setText(result.getCustomerNo());
        contentView.customer_add_customerName.setText(customerName);

        // Only the exact strings "TRUE" and "FALSE" change visibility. Any other value leaves the
        // label and button as the recycled row last had them.
        switch (authorized){
            case "TRUE":
                contentView.bt_customer_add_authorized.setVisibility(View.GONE);
                contentView.tv_customer_add_authorized.setVisibility(View.VISIBLE);
                break;
            case "FALSE":
                contentView.bt_customer_add_authorized.setVisibility(View.VISIBLE);
                contentView.tv_customer_add_authorized.setVisibility(View.GONE);
                break;
        }
        // The listener is replaced on every bind, so a recycled button opens the customer now at
        // this position. It uses the name and number captured in the final locals above.
        contentView.bt_customer_add_authorized.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,CustomerTextActivity.class);
                intent.putExtra("customerName",customerName);
                intent.putExtra("subCustomerNo",customerNo);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }
    /**
     * Views of one row, found once at inflation and kept in the row's tag.
     */
    public  static  class ContentView{
        private TextView customer_add_customerNo;
        private TextView customer_add_customerName;
        private TextView tv_customer_add_authorized;
        private Button bt_customer_add_authorized;
    }
}
