/*
 * Binds payment records to list rows that show post time and date, amount, company and customer
 * names, and an icon chosen by loan type. getView reuses a row or inflates
 * payment_records_list_item, then gets the row's cached views from ViewHolder.getViewHolder. It
 * fills the five text fields, clears the loan-type icon and sets it again from the record. The
 * record list passed in is kept by reference and indexed by position in getCount, getItem and
 * getView.
 */
package com.drariria.adapter.paymentRecords;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.paymentRecords.PaymentRecords;

import java.util.List;

public class PaymentRecordsAdapter extends BaseAdapter{

    /**
     * Used only to inflate new rows.
     */
    private Context context ;

    /**
     * Backing records; a position passed to the methods below must lie between 0 and size minus
     * one.
     */
    private List<PaymentRecords> lists ;

    public PaymentRecordsAdapter(Context context, List<PaymentRecords> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public PaymentRecords getItem(int position) {
        // The typed return lets callers use the record without a cast.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, so ids follow rows rather than records.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context,R.layout.payment_records_list_item,null);
        }
        // Looks up the child views on a row's first bind and caches them in its tag; recycled rows
        // skip the lookups.
        ViewHolder holder = ViewHolder.getViewHolder(convertView);
        if(lists != null){
            PaymentRecords paymentRecords = lists.get(position);
            if(paymentRecords != null){
                holder.tv_posttime.setText(paymentRecords.getPostTime());
                holder.tv_postdate.setText(paymentRecords.getPostDate());
                // The amount is shown as returned, with no unit or formatting added here.
                holder.tv_money.setText(paymentRecords.getMoney());
                holder.tv_companyname.setText(paymentRecords.getCompanyName());
                holder.tv_customername.setText(paymentRecords.getCustomerName());
                String loantype = paymentRecords.getLoanType() ;
                // The icon is cleared first, so a recycled row does not keep the last record's.
                holder.iv_loantype.setImageDrawable(null);
                // A null or empty loan type skips the switch, which would otherwise throw on null,
                // and leaves the row without an icon.
                if(!TextUtils.isEmpty(loantype)){
                    // Codes are compared as strings "1" to "4"; any other value shows no icon.
                    switch (loantype){
                        // For example, a loan type of "2" shows the huipiao drawable, while "5"
                        // matches no case and the row stays without an icon after the earlier
                        // clear.
                        case "1" :
                            holder.iv_loantype.setImageResource(R.drawable.xianjinyinhang);
                            break ;
                        case "2" :
                            holder.iv_loantype.setImageResource(R.drawable.huipiao);
                            break ;
                        case "3" :
                            holder.iv_loantype.setImageResource(R.drawable.jiaofeitubiao);
                            break ;
                        case "4" :
                            holder.iv_loantype.setImageResource(R.drawable.zhuanghznag);
                            break ;
                    }
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder{
        TextView tv_posttime ;
        TextView tv_postdate ;
        TextView tv_money ;
        TextView tv_companyname ;
        TextView tv_customername ;
        ImageView iv_loantype ;

        public static ViewHolder getViewHolder(View convertView){
            // A row with no tag has not yet been bound, so its views are looked up and the holder
            // is stored for later binds.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if(holder == null){
                holder = new ViewHolder();
                holder.tv_posttime = (TextView) convertView.findViewById(R.id.tv_posttime);
                holder.tv_postdate = (TextView) convertView.findViewById(R.id.tv_postdate);
                holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                holder.tv_companyname = (TextView) convertView.findViewById(R.id.tv_companyname);
                holder.tv_customername = (TextView) convertView.findViewById(R.id.tv_customername);
                holder.iv_loantype = (ImageView) convertView.findViewById(R.id.iv_loantype);
                convertView.setTag(holder);
            }
            return holder;
        }
    }

}
