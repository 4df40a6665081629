/*
 * Lists Message entries as rows that show a title and a publish date. The constructor fetches a
 * LayoutInflater once. getView inflates message_info_item for a new row and caches its child views
 * in a MessageView set as the row's tag, or reads that tag back for a recycled row. It then writes
 * the entry's title and date as text.
 */
package com.drariria.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.model.message.Message;

import java.util.List;

public class MessageInfoAdapter extends BaseAdapter {
	private List<Message> messages;
	private LayoutInflater inflater;
	private Context mContext;
	
	public MessageInfoAdapter(List<Message> messages, Context mContext) {
		this.messages = messages;
		this.mContext = mContext;
		// Fetched once here, so each new row inflation reuses the same inflater.
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageView messageView ;
		if(convertView == null){
			messageView = new MessageView();
			convertView = inflater.inflate(R.layout.message_info_item, null);
			messageView.message_info_img = (ImageView) convertView.findViewById(R.id.message_info_img);
			messageView.message_info_title = (TextView) convertView.findViewById(R.id.message_info_title);
			messageView.message_info_publishDate = (TextView) convertView.findViewById(R.id.message_info_publishDate) ;
			convertView.setTag(messageView);
		}else{
			// A row inflated by this adapter always carries the MessageView set when it was
			// created, so the cast holds for those rows.
			messageView = (MessageView) convertView.getTag();
		}
		if(messages != null){
			Message message = messages.get(position);
			if(message != null){
				// toString() is called on the title and the date, so a non-null entry needs both
				// fields non-null.
				messageView.message_info_title.setText(message.getTitle().toString());
				messageView.message_info_publishDate.setText(message.getPublishDate().toString());
			}
		}
		return convertView;
	}
	
	/**
	 * Holds a row's child views so that findViewById runs only when the row is first inflated.
	 */
	public class MessageView{
		ImageView message_info_img ;
		TextView message_info_title ;
		TextView message_info_publishDate ;
	}

}
