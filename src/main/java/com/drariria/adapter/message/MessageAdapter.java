/*
 * Shows message entries as rows with a type icon, a type label, a title and a publish date.
 * getView recycles a row or inflates one from activity_mymessage_item, and fetches its cached
 * child views through ViewHolder.getViewHolder. It then picks an icon by matching the message's
 * type string against fixed codes and fills the three text views. Codes are matched exactly, case
 * included, so any other spelling gets the fallback icon.
 */
package com.drariria.adapter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.message.MessageInfoBean;

import java.util.List;

public class MessageAdapter extends BaseAdapter{

    private Context context ;

    /**
     * Entries are the nested result type of MessageInfoBean; the list is kept by reference, and
     * getCount reads its current size on each call.
     */
    private List<MessageInfoBean.result> lists ;

    public MessageAdapter(Context context, List<MessageInfoBean.result> messages) {
        this.context = context;
        this.lists = messages;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry as Object, so callers must cast it to MessageInfoBean.result.
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = View.inflate(context,R.layout.activity_mymessage_item,null);
        }
        // On a row's first bind this looks up the child views and caches them in the row's tag;
        // later binds of the same row reuse them.
        ViewHolder holder = ViewHolder.getViewHolder(convertView) ;
        if(lists != null){
            MessageInfoBean.result message = lists.get(position) ;
            if(message != null){
                // The type string chooses only the icon; the label text comes separately from
                // getTypeTxt, so the icon and the label each follow their own field.
                String messagetype = message.getMessageType() ;
                switch (messagetype){
                    // A type not listed below gets the default icon, as a new row shows it, so a
                    // recycled row does not keep the previous message's icon.
                    case "CLOSE_DOWN" :
                        holder.iv_icon.setImageResource(R.drawable.xitongtongzhi);
                        break ;
                    case "SALES_PROMOTION" :
                        holder.iv_icon.setImageResource(R.drawable.shangchenchuxiao);
                        break ;
                    case "MALL_NOTICE" :
                        holder.iv_icon.setImageResource(R.drawable.shangchenxiaoxi);
                        break ;
                    case "HX_NEWS" :
                        holder.iv_icon.setImageResource(R.drawable.yufukuan);
                        break ;
                    case "PAY_MSG" :
                        holder.iv_icon.setImageResource(R.drawable.xinwen);
                        break ;
                    case "DELIVERY_MSG" :
                        holder.iv_icon.setImageResource(R.drawable.car);
                        break ;
                    case "PLAN_MSG" :
                        holder.iv_icon.setImageResource(R.drawable.xuqiujihua);
                        break ;
                    // "DEFAULT_PUSH" falls through to share the fallback icon with every unlisted
                    // type.
                    case "DEFAULT_PUSH" :
                    default :
                        holder.iv_icon.setImageResource(R.drawable.morenxiaoxi);
                        break ;
                }
                holder.tv_publishdate.setText(message.getPublishDate());
                // The label shown above the title is the message's type text, not its title.
                holder.tv_title_name.setText(message.getTypeTxt());
                holder.tv_title.setText(message.getTitle());
            }
        }
        return convertView;
    }

    private static class ViewHolder{
        TextView tv_title_name ;
        TextView tv_publishdate ;
        TextView tv_title ;
        ImageView iv_icon ;

        public static ViewHolder getViewHolder(View convertView){
            // A null tag means this row has no holder yet, so its views are looked up and the
            // holder is stored for the row's later binds.
            ViewHolder holder = (ViewHolder) convertView.getTag() ;
            if(holder == null){
                holder = new ViewHolder();
                holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_title_name);
                holder.tv_publishdate = (TextView) convertView.findViewById(R.id.tv_publishdate);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title) ;
                holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            }
            return holder ;
        }
    }

}
