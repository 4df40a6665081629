/*
 * Shows the outcome of an order action, either enabling, disabling or a credit check, using values
 * passed in the launching Intent. init binds the views and the header's right-hand action, then
 * initData fills them in. The "type" extra decides which status texts and which header title
 * appear. The right-hand action returns to a new order list.
 */
package com.drariria.activity.ordercontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.app.AppManager;
import com.drariria.base.BaseActivity;

public class Disable_Order extends BaseActivity {

	private TextView tv_money_all;
	private TextView order_tv;
	private TextView tv_orderNo;
	private TextView tv_orderAmount;
	private TextView tv_contractPrice;
	private TextView tv_disable;
	private String orderAmount;
	private String orderStatusDesc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.disable__order_layout);
		init();
		initData();
	}
	private void init() {
		initHeader(getResources().getString(R.string.DDZT_A));
		setRightText(getResources().getString(R.string.DDCX));
		findViewById(R.id.rl_choose).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishes the old order detail and order list screens through AppManager first,
				// then opens a new order list and closes this screen.
				AppManager.getAppManager().finishActivity(OrderParticulars.class);
				AppManager.getAppManager().finishActivity(MyOrder.class);
				Intent intent = new Intent(Disable_Order.this, MyOrder.class);
				startActivity(intent);
				finish();
				
			}
		});
		tv_money_all = (TextView) findViewById(R.id.tv_money_all);
		tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
		tv_orderAmount = (TextView) findViewById(R.id.tv_orderAmount);
		tv_contractPrice = (TextView) findViewById(R.id.tv_contractPrice);
		tv_disable = (TextView) findViewById(R.id.tv_disable);
		order_tv = (TextView) findViewById(R.id.order_text);
		
	}

	private void initData() {
		Intent intent = getIntent();
		String orderNo = intent.getStringExtra("orderNo");
		orderAmount = intent.getStringExtra("orderAmount");
		String contractPrice = intent.getStringExtra("contractPrice");
		String moneyAll = intent.getStringExtra("moneyAll");
		String type = intent.getStringExtra("type");
		orderStatusDesc = intent.getStringExtra("orderStatusDesc");
		
		tv_orderNo.setText(orderNo);
		tv_orderAmount.setText(orderAmount);
		tv_contractPrice.setText(contractPrice);
		tv_money_all.setText(moneyAll);
		// Any type other than "open" or "disable", including a missing extra, is treated as a
		// credit check: the status text comes from orderStatusDesc and the header title is
		// replaced.
		if ("open".equals(type)) {
			tv_disable.setText("启用");
			order_tv.setText("订单已启用");
		}else if ("disable".equals(type)) {
			tv_disable.setText("停用");
			order_tv.setText("订单已停用");
		}else {
			tv_disable.setText(orderStatusDesc);
			initHeader(getResources().getString(R.string.XYJC));
			order_tv.setText("信用检查完成！");
		}
		
	}

}
