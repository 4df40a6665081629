/*
 * Binds a list of bank card results to list rows, reusing row views through a holder kept in each
 * row's tag. For each row it turns the status code into a binding status text and picks a
 * background and logo from the bank short code. It falls back to a default pair when the bank name
 * is empty or the code is not listed. It shows only the last four characters of the card number,
 * and makes the card area open BankInfoActivity with that card's id.
 */
package com.drariria.adapter.bank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.mybank.BankInfoActivity;
import com.drariria.model.bank.BankBean;

import java.util.List;

public class BankAdapter extends BaseAdapter{
	/**
	 * Keeps the caller's list by reference, so getCount, getItem and getView always read its
	 * current contents.
	 */
	private List<BankBean.Result> list;
	private LayoutInflater inflater;
	private Context mContext;

	public BankAdapter(Context c, List<BankBean.Result> result) {
		this.mContext = c;
		this.list = result;
		// Taken once from the context and used to inflate every new row.
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the slot in the list, not the card.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankView bankView = null;
		// A row is inflated and its children looked up only when the list view has no view to
		// recycle. A recycled row instead returns its holder from the tag, so findViewById runs
		// once per row view.
		if(convertView == null){
			bankView = new BankView();
			// Inflated without a parent; the list view attaches the returned row itself.
			convertView = inflater.inflate(R.layout.bank_item, null);	//获得布局
			bankView.ly_bank = (LinearLayout) convertView.findViewById(R.id.ly_bank);
			bankView.bank_img = (ImageView) convertView.findViewById(R.id.bank_img);
			bankView.bank_bankName = (TextView) convertView.findViewById(R.id.bank_bankName);
			bankView.bank_cardType = (TextView) convertView.findViewById(R.id.bank_cardType);
			bankView.bank_status = (TextView) convertView.findViewById(R.id.bank_status);
			bankView.bank_cardHolder = (TextView) convertView.findViewById(R.id.bank_cardHolder);
			bankView.bank_cardCode = (TextView) convertView.findViewById(R.id.bank_cardCode);

			convertView.setTag(bankView);		//将View存入一个tag 
		}else {
			bankView = (BankView) convertView.getTag();		//从新获取保存的View 
		}

		final BankBean.Result result = list.get(position);

		String status = result.getStatus();
		// Status codes "1", "2" and "3" map to bind succeeded, bind failed and binding in
		// progress.
		switch (status) {
		case "1":
			bankView.bank_status.setText("绑定成功");
			break;
		case "2":
			bankView.bank_status.setText("绑定失败");
			break;
		case "3":
			bankView.bank_status.setText("绑定中");
			break;
		}

		String bankName = result.getBankName();
		// A null or empty bank name shows the default background, the default logo and an
		// unknown-bank label, and the short code is not read.
		if (bankName==null || bankName.equals("") || bankName.length()==0) {
			bankView.ly_bank.setBackgroundResource(R.drawable.yuanjiajuxing_1);
			bankView.bank_img.setImageResource(R.drawable.moren);
			bankView.bank_bankName.setText("未知银行");
		}else {
			bankView.bank_bankName.setText(bankName);
			String bankShortCode = result.getBankShortCode();
			// Each listed short code sets both the card background and the logo, and several codes
			// share the same background drawable. Any code not listed gets the same default pair
			// as a missing name.
			switch (bankShortCode) {
			case "ABC":		//农业银行
				bankView.ly_bank.setBackgroundResource(R.drawable.lvsekapian);
				bankView.bank_img.setImageResource(R.drawable.abc);
				break;
			case "CEB":		//光大银行
				bankView.ly_bank.setBackgroundResource(R.drawable.lansekapian);
				bankView.bank_img.setImageResource(R.drawable.ceb);
				break;
			case "CMB":		//招商银行
				bankView.ly_bank.setBackgroundResource(R.drawable.hongsekapian);
				bankView.bank_img.setImageResource(R.drawable.cmb);
				break;
			case "CCB":		//建设银行
				bankView.ly_bank.setBackgroundResource(R.drawable.lansekapian);
				bankView.bank_img.setImageResource(R.drawable.ccb);
				break;
			case "BOC":		//中国银行
				bankView.ly_bank.setBackgroundResource(R.drawable.hongsekapian);
				bankView.bank_img.setImageResource(R.drawable.boc);
				break;
			case "CMBC":	//民生银行
				bankView.ly_bank.setBackgroundResource(R.drawable.lansekapian);
				bankView.bank_img.setImageResource(R.drawable.cmbc);
				break;
			case "CIB":		//兴业银行
				bankView.ly_bank.setBackgroundResource(R.drawable.lansekapian);
				bankView.bank_img.setImageResource(R.drawable.cib);
				break;
			case "BCM":		//交通银行
				bankView.ly_bank.setBackgroundResource(R.drawable.lansekapian);
				bankView.bank_img.setImageResource(R.drawable.bcm);
				break;
			case "ICBC":	//工商银行
				bankView.ly_bank.setBackgroundResource(R.drawable.hongsekapian);
				bankView.bank_img.setImageResource(R.drawable.icbc);
				break;
			case "PSB":		//邮政储蓄银行
				bankView.ly_bank.setBackgroundResource(R.drawable.lvsekapian);
				bankView.bank_img.setImageResource(R.drawable.psb);
				break;
			default:
				bankView.ly_bank.setBackgroundResource(R.drawable.yuanjiajuxing_1);
				bankView.bank_img.setImageResource(R.drawable.moren);
				break;
			}
		}

		String code = result.getCardCode();
		// Keeps only the last four characters, e.g. "6222020200112233" becomes "2233". A code
		// shorter than four characters, empty or null is passed to setText unchanged.
		if (code != null && !code.equals("") && code.length()>=4) {
			code = code.substring(code.length()-4, code.length());
		}

		bankView.bank_cardType.setText(result.getCardType());
		bankView.bank_cardHolder.setText(result.getCardHolder());
		bankView.bank_cardCode.setText(code);

		// A new listener is set on every bind and replaces the one left by the row this view last
		// showed. Clicks on a recycled view therefore use the current row's card id.
		bankView.ly_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cardId = result.getCardId();
				Intent intent = new Intent();
				intent.setClass(mContext, BankInfoActivity.class);
				intent.putExtra("cardId", cardId);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds the child views of one row so a recycled row needs no new lookups.
	 */
	private class BankView {
		private LinearLayout ly_bank;
		private ImageView bank_img;
		private TextView bank_bankName;
		private TextView bank_cardType;
		private TextView bank_status;
		private TextView bank_cardHolder;
		private TextView bank_cardCode;
	}
}
