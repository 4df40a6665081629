/*
 * Binds a list of DeliveryDeal orders to list rows and wires each row's buttons to the screens
 * that act on that order. getView serves the list widget, and update rebinds one already shown row
 * view in place; both fill the same ViewHolder cached in the row view's tag. The order type picks
 * the label and target of the send/create button. The order state code then decides which buttons
 * show and what the contact button does. In getView the add button reports its position through
 * OnAddClickListener and then opens OrderParticulars for a result, while the contact path shows a
 * dialog built by contact().
 */
package com.drariria.adapter.deliverydeal;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.advance.AdvanceActivity;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;
import com.drariria.activity.deliverydeal.DeliveryToMeActivity;
import com.drariria.activity.ordercontrol.OrderParticulars;
import com.drariria.model.deliverydeal.DeliveryDeal;
import com.drariria.utils.SPUtils;

import java.util.List;

/**
 * 提货单列表页适配器
 */
public class DeliveryDealAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Held by reference; getCount calls size() on it without a null check, so the caller must pass
     * a non-null list.
     */
    private List<DeliveryDeal> list;
    /**
     * Used to inflate rows, start activities and build the dialog; the add button casts it to
     * Activity, so it must be an Activity for that click to work.
     */
    private Context context;
    /**
     * Called before OrderParticulars is launched from getView, with no null check, so it must be
     * non-null whenever an add button can be tapped.
     */
    private OnAddClickListener mOnAddClickListener;


    public DeliveryDealAdapter(Context context, List<DeliveryDeal> list,OnAddClickListener onAddClickListener) {
        this.list = list;
        this.context = context;
        this.mOnAddClickListener=onAddClickListener;

    }

    @Override
    public int getCount() {
        // Both branches yield the list size, so an empty list simply gives 0 rows.
        return list.size()==0?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers take the DeliveryDeal from their own list by position rather
        // than through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.deliverydeal_list_item, null);
        }
        // Reuses the holder stored in the view's tag, or looks up the child views once and stores
        // it there.
        ViewHolder holder = ViewHolder.getViewHolder(convertView);
        if (list != null) {

            // Each element is dereferenced right away, so every entry of the list must be
            // non-null.
            final DeliveryDeal deliveryDeal = list.get(position);
            holder.tv_orderno.setText(deliveryDeal.getOrderNo());//提单号

            holder.tv_materialname.setText(deliveryDeal.getMaterialName());//品种

            holder.tv_orderstatusdesc.setText(deliveryDeal.getOrderStatusDesc());//订单状态描述

            holder.tv_factoryname.setText(deliveryDeal.getFactoryName());//所属工厂

            holder.tv_storagelocationtxt.setText(deliveryDeal.getStorageLocationTxt());//库存地

            holder.tv_shippingtypetxt.setText(deliveryDeal.getShippingTypeTxt());//提货方式

            // The contract price is shown with 元/吨 and the surplus amount with 吨, each as its
            // string form.
            holder.tv_factoryprice.setText(deliveryDeal.getContractPrice()+"元/吨");//合同价

            holder.tv_canUsedAmount.setText(deliveryDeal.getSurplusAmount() + "吨");//可用量

            String materialGroup = deliveryDeal.getMaterialGroup();
            // contains is tested with "Z10" first, so a group holding both codes gets the bag
            // image. A group holding neither keeps whatever image the view last showed, including
            // one from a recycled row.
            if (!TextUtils.isEmpty(materialGroup)) {
                if (materialGroup.contains("Z10")) {
                    holder.iv_shuini.setImageResource(R.drawable.shuinidai);
                } else if (materialGroup.contains("Z20")) {
                    holder.iv_shuini.setImageResource(R.drawable.shuiniguanche);
                }
            }
            //按钮状态
            final String orderType = deliveryDeal.getOrderType();


            // "ZCR2" is tested before "ZCR1", so a type containing both counts as delivery. Any
            // other non-empty type hides the button here, but the state switch below runs later
            // and can make it visible again; for example, ENABLE sets it VISIBLE with the label it
            // had before.
            if (!TextUtils.isEmpty(orderType)) {
                if (orderType.contains("ZCR2")) {//送货给我
                    holder.bt_sendtome.setText("送货给我");
                    holder.tv_ordertypename.setText("配送");

                } else if (orderType.contains("ZCR1")) {//创提货单
                    holder.bt_sendtome.setText("创提货单");
                    holder.tv_ordertypename.setText("自提");
                } else {
                    holder.bt_sendtome.setVisibility(View.GONE);
                }


                // The listener is set only for a non-empty type. An empty type gets the layout's
                // label and no listener below, also on a view recycled from another row.
                holder.bt_sendtome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // orderType and deliveryDeal are captured at bind time, so the click acts
                        // on the order this row showed when last bound; both targets receive the
                        // order number under the key "orderNo".
                        if (orderType.contains("ZCR2")) {//送货给我

                            Intent intent = new Intent(context, DeliveryToMeActivity.class);
                            String orderNo = deliveryDeal.getOrderNo();
                            intent.putExtra("orderNo", orderNo);
                            context.startActivity(intent);


                        } else if (orderType.contains("ZCR1")) { //创提货单

                            Intent intent = new Intent(context, CreateDeliveryActivity.class);
                            String orderNo = deliveryDeal.getOrderNo();
                            intent.putExtra("orderNo", orderNo);
                            context.startActivity(intent);


                        }
                    }
                });

            } else {
                // Visibility is left untouched here, so it follows the state switch below or the
                // state the view last had.
                holder.bt_sendtome.setText("送货给我");
                holder.tv_ordertypename.setText("");
                holder.bt_sendtome.setOnClickListener(null);
            }
            // A new listener on each bind keeps the captured position and order in step with the
            // row. The callback runs first. OrderParticulars is then started for a result with
            // request code 100 and the order number under "OrderNo" (capital O, unlike the send
            // button's "orderNo"), so the result comes back to the hosting activity.
            holder.bt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddClickListener.onAddClick(position);
                    Intent intent = new Intent(context, OrderParticulars.class);
                    intent.putExtra("OrderNo",deliveryDeal.getOrderNo());
                    ((Activity) context).startActivityForResult(intent,100);
                }
            });

            String orderStateCode = deliveryDeal.getOrderStateCode();//订单状态码
            // With an empty or unlisted code no case runs, so button visibility, the contact label
            // and the status color keep what the layout or this view's previous row set.
            if (!TextUtils.isEmpty(orderStateCode)) {
                holder.bt_contact.setText("联系客服");
                switch (orderStateCode) {
                    // FINISH and DISABLE hide all three buttons. ENABLE shows add and send and
                    // hides contact. CLOSED and the three frozen states show only contact. Blue
                    // marks FINISH and ENABLE; red marks the rest.
                    case "FINISH":
                        //已完结
                        holder.tv_orderstatusdesc.setTextColor(context.getResources().getColor(R.color.blue1));
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.GONE);

                        break;
                    case "CLOSED":
                        //已关闭
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.VISIBLE);
                        holder.tv_orderstatusdesc.setTextColor(context.getResources().getColor(R.color.red_q));
                        break;
                    case "DISABLE":
                        //不可用
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.GONE);
                        holder.tv_orderstatusdesc.setTextColor(context.getResources().getColor(R.color.red_q));
                        break;
                    case "ENABLE":
                        //可用、可提货
                        holder.bt_add.setVisibility(View.VISIBLE);
                        holder.bt_sendtome.setVisibility(View.VISIBLE);
                        holder.bt_contact.setVisibility(View.GONE);
                        holder.tv_orderstatusdesc.setTextColor(context.getResources().getColor(R.color.blue1));
                        break;
                    case "OVERDUE_FROZEN":
                        //超期冻结
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.VISIBLE);
                        holder.tv_orderstatusdesc.setTextColor(context.getResources().getColor(R.color.red_q));
                        break;
                    case "OVER_FROZEN":
                        //超额冻结
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.VISIBLE);
                        // Only this state relabels the contact button; every other state gets
                        // 联系客服 back before the switch.
                        holder.bt_contact.setText("预付款");
                        holder.tv_orderstatusdesc.setTextColor(context.getResources().getColor(R.color.red_q));
                        break;
                    case "OVERDUE_AND_OVER_FROZEN":
                        //超额,超期冻结
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.VISIBLE);
                        holder.tv_orderstatusdesc.setTextColor(context.getResources().getColor(R.color.red_q));
                        break;
                }
            }

            // Read after the switch so it holds the final label. OVER_FROZEN leaves "预付款", and the
            // click opens AdvanceActivity; the other listed states leave "联系客服", and the click
            // shows the contact dialog. The text is captured once, so a later relabel of this
            // button reaches the listener only on the next bind.
            final String text = holder.bt_contact.getText().toString().trim();

            holder.bt_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text.contains("预付款")) {
                        Intent intent = new Intent(context, AdvanceActivity.class);
                        context.startActivity(intent);
                    } else if (text.contains("联系客服")) {

                        contact();
                    }
                }
            });
        }

        return convertView;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Caches one row's child views; built once per inflated view and kept in its tag, so rebinding
     * skips findViewById.
     */
    private static class ViewHolder {
        TextView tv_orderno , tv_materialname,  tv_orderstatusdesc, tv_factoryname, tv_storagelocationtxt,
                tv_shippingtypetxt, tv_factoryprice, tv_canUsedAmount, tv_ordertypename;
        Button bt_sendtome, bt_add, bt_contact;
        ImageView iv_shuini;

        public static ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder();

                holder.bt_sendtome = (Button) convertView.findViewById(R.id.bt_sendtome);//送货给我、创提货单
                holder.tv_orderno = (TextView) convertView.findViewById(R.id.tv_orderno);
                holder.tv_materialname = (TextView) convertView.findViewById(R.id.tv_materialname);
                holder.tv_orderstatusdesc = (TextView) convertView.findViewById(R.id.tv_orderstatusdesc);//订单状态描述
                holder.tv_factoryname = (TextView) convertView.findViewById(R.id.tv_factoryname);
                holder.tv_storagelocationtxt = (TextView) convertView.findViewById(R.id.tv_storagelocationtxt);
                holder.tv_shippingtypetxt = (TextView) convertView.findViewById(R.id.tv_shippingtypetxt);
                holder.tv_factoryprice = (TextView) convertView.findViewById(R.id.tv_factoryprice);
                holder.tv_canUsedAmount = (TextView) convertView.findViewById(R.id.tv_canUsedAmount);
                holder.tv_ordertypename = (TextView) convertView.findViewById(R.id.tv_ordertypename);//订单类型名称
                holder.bt_add = (Button) convertView.findViewById(R.id.bt_add);
                holder.bt_contact = (Button) convertView.findViewById(R.id.bt_contact);
                holder.iv_shuini = (ImageView) convertView.findViewById(R.id.iv_shuini);

                convertView.setTag(holder);
            }
            return holder;
        }
    }

    /**
     * Rebinds an already shown row view for position, using getView's type and state rules with
     * these differences. The price comes from getFactoryPrice instead of getContractPrice, and
     * price and amount are set with no unit text. Status colors are not touched. The add button
     * does not notify OnAddClickListener. The view must come from this adapter's row layout, since
     * its holder is looked up by those ids.
     */
    public void update(int position, View view) {
        ViewHolder holder = ViewHolder.getViewHolder(view);
        if (list != null) {

            final DeliveryDeal deliveryDeal = list.get(position);
            holder.tv_orderno.setText(deliveryDeal.getOrderNo());//提单号

            holder.tv_materialname.setText(deliveryDeal.getMaterialName());//品种

            holder.tv_orderstatusdesc.setText(deliveryDeal.getOrderStatusDesc());//订单状态描述

            holder.tv_factoryname.setText(deliveryDeal.getFactoryName());//所属工厂

            holder.tv_storagelocationtxt.setText(deliveryDeal.getStorageLocationTxt());//库存地

            holder.tv_shippingtypetxt.setText(deliveryDeal.getShippingTypeTxt());//提货方式

            holder.tv_factoryprice.setText(deliveryDeal.getFactoryPrice());//工厂出货价

            holder.tv_canUsedAmount.setText(deliveryDeal.getSurplusAmount());//可用量

            String materialGroup = deliveryDeal.getMaterialGroup();
            if (!TextUtils.isEmpty(materialGroup)) {
                if (materialGroup.contains("Z10")) {
                    holder.iv_shuini.setImageResource(R.drawable.shuinidai);
                } else if (materialGroup.contains("Z20")) {
                    holder.iv_shuini.setImageResource(R.drawable.shuiniguanche);
                }
            }
            //按钮状态
            final String orderType = deliveryDeal.getOrderType();


            if (!TextUtils.isEmpty(orderType)) {
                if (orderType.contains("ZCR2")) {//送货给我
                    holder.bt_sendtome.setText("送货给我");
                    holder.tv_ordertypename.setText("配送");

                } else if (orderType.contains("ZCR1")) {//创提货单
                    holder.bt_sendtome.setText("创提货单");
                    holder.tv_ordertypename.setText("自提");
                } else {
                    holder.bt_sendtome.setVisibility(View.GONE);
                }


                holder.bt_sendtome.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (orderType.contains("ZCR2")) {//送货给我

                            Intent intent = new Intent(context, DeliveryToMeActivity.class);
                            String orderNo = deliveryDeal.getOrderNo();
                            intent.putExtra("orderNo", orderNo);
                            context.startActivity(intent);


                        } else if (orderType.contains("ZCR1")) { //创提货单

                            Intent intent = new Intent(context, CreateDeliveryActivity.class);
                            String orderNo = deliveryDeal.getOrderNo();
                            intent.putExtra("orderNo", orderNo);
                            context.startActivity(intent);


                        }
                    }
                });

            } else {
                holder.bt_sendtome.setText("送货给我");
                holder.tv_ordertypename.setText("");
                holder.bt_sendtome.setOnClickListener(null);
            }
            holder.bt_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, OrderParticulars.class);
                    intent.putExtra("OrderNo",deliveryDeal.getOrderNo());
                    ((Activity) context).startActivityForResult(intent,100);
                }
            });

            // Same state table as getView minus the text colors, so the status description keeps
            // whatever color it had before this call.
            String orderStateCode = deliveryDeal.getOrderStateCode();//订单状态码
            if (!TextUtils.isEmpty(orderStateCode)) {
                holder.bt_contact.setText("联系客服");
                switch (orderStateCode) {
                    case "FINISH":
                        //已完结
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.GONE);

                        break;
                    case "CLOSED":
                        //已关闭
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.VISIBLE);
                        break;
                    case "DISABLE":
                        //不可用
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.GONE);
                        break;
                    case "ENABLE":
                        //可用、可提货
                        holder.bt_add.setVisibility(View.VISIBLE);
                        holder.bt_sendtome.setVisibility(View.VISIBLE);
                        holder.bt_contact.setVisibility(View.GONE);
                        break;
                    case "OVERDUE_FROZEN":
                        //超期冻结
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.VISIBLE);
                        break;
                    case "OVER_FROZEN":
                        //超额冻结
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.VISIBLE);
                        holder.bt_contact.setText("预付款");
                        break;
                    case "OVERDUE_AND_OVER_FROZEN":
                        //超额,超期冻结
                        holder.bt_add.setVisibility(View.GONE);
                        holder.bt_sendtome.setVisibility(View.GONE);
                        holder.bt_contact.setVisibility(View.VISIBLE);
                        break;
                }
            }

            // As in getView, the label left by the switch decides whether the click opens
            // AdvanceActivity or the contact dialog.
            final String text = holder.bt_contact.getText().toString().trim();

            holder.bt_contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text.contains("预付款")) {
                        Intent intent = new Intent(context, AdvanceActivity.class);
                        context.startActivity(intent);
                    } else if (text.contains("联系客服")) {

                        contact();
                    }
                }
            });
        }


    }

    /**
     * Shows a dialog with the service name and phone number read through SPUtils under
     * "customerService" and "servicePhone". It is not cancelable, so only its two buttons close
     * it.
     */
    private void contact() {
        String customerService =SPUtils.getString(context, "customerService");

        final String servicePhone = SPUtils.getString(context,"servicePhone");
        // Inflated with a null parent because the dialog supplies the container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.main_call_item, null);
        TextView main_name = (TextView) view.findViewById(R.id.main_name);

        TextView main_phone = (TextView) view.findViewById(R.id.main_phone);
        Button main_btn_ok = (Button) view.findViewById(R.id.main_btn_ok);
        Button main_btn_rem = (Button) view.findViewById(R.id.main_btn_rem);


        main_name.setText(customerService);

        main_phone.setText(servicePhone);

        // show() returns the dialog it displays, and the reference is kept so both button
        // listeners can dismiss it.
        final AlertDialog builder = new AlertDialog.Builder(context)

                .setTitle("联系客服")

                .setView(view)

                .setCancelable(false)

                .show();

        main_btn_ok

                .setOnClickListener(new View.OnClickListener() {

                    @Override

                    public void onClick(View v) {

                        builder.dismiss();

                        Intent intent = new Intent();

                        // The dial action opens the dialer with the number filled in from "tel:"
                        // plus the stored phone; the user still places the call.
                        intent.setAction("android.intent.action.DIAL");

                        intent.setData(Uri.parse("tel:" + servicePhone));

                        // NEW_TASK lets the start go through even when the context is not an
                        // Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);


                    }

                });

        main_btn_rem.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                builder.dismiss();

            }

        });
    }

    /**
     * Implemented by the host to learn which row's add button was tapped; getView calls it just
     * before launching OrderParticulars.
     */
    public interface OnAddClickListener{
        void onAddClick(int position);
    }
}
