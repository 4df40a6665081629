/*
 * Feeds a home-screen grid of menu entries, each cell showing the entry's name and an icon picked
 * by its menu key. The key is matched against fourteen fixed strings, each mapped to one drawable.
 * Cell views are recycled through a ViewHolder kept in the view's tag, and getView fills the
 * holder's text and icon for the entry at each position.
 */
package com.drariria.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.mine.Menulist;

import java.util.List;

public class HomeGridAdapterFrist extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference; the grid reflects changes to it after notifyDataSetChanged.
     */
    private List<Menulist> list;

    public HomeGridAdapterFrist(Context context, List<Menulist>  list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // An empty list gives 0, the same value size() would return.
        return list.isEmpty()?0 : list.size();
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
        if (convertView == null) {
            // Inflated against the parent with attachToRoot false, so the grid's layout params
            // apply while the grid itself attaches the cell.
            convertView = inflater.inflate(R.layout.home_gridview_item_frist, parent, false);
            ViewHolder holder = new ViewHolder();

            holder.tv_text = (TextView) convertView.findViewById(R.id.tv_text);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(holder);
        }

        // Read back from the tag for both new and recycled cells.
        ViewHolder holder = (ViewHolder)convertView.getTag();
        Menulist bean = list.get(position);
        
        // A null entry gets no text or icon set, so a recycled cell keeps the previous entry's
        // name and icon.
        if (bean != null) {
            holder.tv_text.setText(bean.getMenuName());
            
            String menukey = bean.getMenuKey();
            
            // A null or empty key, or one matching no case, leaves the icon unchanged. That is the
            // layout's default for a new cell, or the previous entry's icon for a recycled one.
            // Example: a cell first bound to "APP_PAY" and reused for an unknown key still shows
            // the APP_PAY drawable.
            if(!TextUtils.isEmpty(menukey)) {
                // Matching is exact and case-sensitive, so keys must be spelled as written in
                // these cases, including the "APP_CRATE_" prefixes.
                switch (menukey) {
                    case "APP_PAY":
                        holder.iv_icon.setImageResource(R.drawable.home_yufukuan);
                        break;
                    case "APP_PAY_STATUS":
                        holder.iv_icon.setImageResource(R.drawable.home_fukuanzhuangtai);
                        break;
                    case "APP_BANK_CARD":
                        holder.iv_icon.setImageResource(R.drawable.home_yinhangka);
                        break;
                    case "APP_CRATE_CONTRACT_ORDER":
                        holder.iv_icon.setImageResource(R.drawable.home_hetongchuangdan);
                        break;
                    case "APP_CRATE_NORMAL_ORDER":
                        holder.iv_icon.setImageResource(R.drawable.home_yibanchuangdan);
                        break;
                    case "APP_ORDER_MANAGE":
                        holder.iv_icon.setImageResource(R.drawable.home_dingdanguanli);
                        break;
                    case "APP_DELIVERY_GOODS":
                        holder.iv_icon.setImageResource(R.drawable.home_banlifahuo);
                        break;
                    case "APP_GOODS_MANAGE":
                        holder.iv_icon.setImageResource(R.drawable.home_fahuobanli);
                        break;
                    case "APP_TRAVEL_MANAGE":
                        holder.iv_icon.setImageResource(R.drawable.home_chechuanguanli);
                        break;
                    case "APP_RECEIVE_ADDRESS":
                        holder.iv_icon.setImageResource(R.drawable.home_shouhuodizhi);
                        break;
                    case "APP_WAITING_FOR_SHIPMENT_QUERY":
                        holder.iv_icon.setImageResource(R.drawable.home_daizhuangchaxun);
                        break;
                    case "APP_BIZ_QUERY":
                        holder.iv_icon.setImageResource(R.drawable.home_yewuchaxun);
                        break;
                    case "APP_SERIAL_QUERY":
                        holder.iv_icon.setImageResource(R.drawable.home_fangweichaxun);
                        break;
                    case "APP_SUB_ACCOUNT_MANAGE":
                        holder.iv_icon.setImageResource(R.drawable.home_fenhuguanli);
                        break;

                }
            }
        }

        return convertView;
    }


    /**
     * Views of one grid cell, looked up once when the cell is inflated.
     */
    public class ViewHolder {

        public TextView tv_text;
        public ImageView iv_icon;

    }
}
