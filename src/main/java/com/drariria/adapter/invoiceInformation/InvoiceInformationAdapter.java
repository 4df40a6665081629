/*
 * Binds a list of invoice records to list rows and opens a detail screen when a row is tapped.
 * getView reuses a recycled row when one is passed in, or else inflates the list-item layout.
 * ViewHolder.getViewHolder then returns the row's child views, cached in its tag. The record at
 * that position fills six text views, and a click listener packs that record into an Intent for
 * InvoiceDetailActivity. The list given to the constructor is held by reference and read on every
 * call.
 */
package com.drariria.adapter.invoiceInformation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.businessQuery.InvoiceDetailActivity;
import com.drariria.model.invoiceInformation.InvoiceInformation;

import java.util.List;

public class InvoiceInformationAdapter extends BaseAdapter{

    /**
     * Used both to inflate rows and to start the detail activity from a row click.
     */
    private Context context ;

    /**
     * Backing data that getCount, getItem and getView all index into, so a position must lie
     * between 0 and size minus one.
     */
    private List<InvoiceInformation> lists ;

    public InvoiceInformationAdapter(Context context, List<InvoiceInformation> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public InvoiceInformation getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id, so an id follows the position rather than the
        // record if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context,R.layout.invoice_information_list_item,null);
        }
        // On a freshly inflated row this runs the findViewById lookups once; on a recycled row it
        // returns the holder already stored in the tag.
        ViewHolder holder = ViewHolder.getViewHolder(convertView);
        if(lists != null){
            // Declared final so the anonymous click listener below can capture it.
            final InvoiceInformation invoiceInformation = lists.get(position);
            if(invoiceInformation != null){
                holder.tv_companyname.setText(invoiceInformation.getCompanyName());
                holder.tv_materialname.setText(invoiceInformation.getMaterialName());
                // Amount and total are joined with the unit suffixes 吨 (tonnes) and 元 (yuan);
                // string concatenation turns the values into text.
                holder.tv_invoicedamount.setText(invoiceInformation.getInvoicedAmount()+"吨");
                holder.tv_totalmoney.setText(invoiceInformation.getTotalMoney()+"元");
                holder.tv_invoicedate.setText(invoiceInformation.getInvoiceDate());
                holder.tv_invoiceTime.setText(invoiceInformation.getInvoiceTime());
                // A new listener is set on every bind, so a recycled row opens the record it now
                // shows rather than the one it showed before.
                holder.ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, InvoiceDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // Stored under the key "invoiceInformation", which the detail activity
                        // must read back; the record type must be Serializable for this call to
                        // compile.
                        bundle.putSerializable("invoiceInformation",invoiceInformation);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }

    private static class ViewHolder{
        TextView tv_companyname ;

        TextView tv_materialname ;
        TextView tv_invoicedamount ;
        TextView tv_totalmoney ;
        TextView tv_invoicedate ;
        TextView tv_invoiceTime ;
        View ll_item ;

        public static ViewHolder getViewHolder(View convertView){
            // A null tag marks a row that has not yet been given a holder, so the lookups below
            // run once per inflated row.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if(holder == null){
                holder = new ViewHolder();
                holder.tv_companyname = (TextView) convertView.findViewById(R.id.tv_companyname);
                holder.tv_materialname = (TextView) convertView.findViewById(R.id.tv_materialname);
                holder.tv_invoicedamount = (TextView) convertView.findViewById(R.id.tv_invoicedamount);
                holder.tv_totalmoney = (TextView) convertView.findViewById(R.id.tv_totalmoney);
                holder.tv_invoicedate = (TextView) convertView.findViewById(R.id.tv_invoicedate);
                holder.tv_invoiceTime = (TextView) convertView.findViewById(R.id.tv_invoiceTime);
                holder.ll_item = convertView.findViewById(R.id.ll_item);
                convertView.setTag(holder);
            }
            return holder ;
        }
    }

}
