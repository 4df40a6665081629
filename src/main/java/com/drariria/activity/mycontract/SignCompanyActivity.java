/*
 * Lets the user pick a related company from a server list and hands the choice back to the caller.
 * onCreate reads the customer number from preferences, then initData posts it with the session id
 * and rebuilds the adapter from the reply. Pulling to refresh repeats the same request. Tapping a
 * row returns the company name and number with result code 1 and closes the screen.
 */
package com.drariria.activity.mycontract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drariria.R;
import com.drariria.adapter.contract.SignAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.contract.ContractSignBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

public class SignCompanyActivity extends BaseActivity{
	
	private XListView lv_sign_company;
	/**
	 * Replaced as a whole by each non-empty response and read by the item listener.
	 */
	private List<ContractSignBean.Result> ar;
	private SignAdapter signAdapter;
	private String customerNo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_company);
		initHeader("请选择");
		initVisibleRight(false);
		customerNo = SPUtils.getString(this, "customerNo");
		initView();
		initData();
		initClick();
	}

	private void initClick() {
		// Loading more is switched off, so pull-to-refresh is the only gesture that reloads; both
		// callbacks would refetch the full list anyway.
		lv_sign_company.setPullLoadEnable(false);
		lv_sign_company.setOnItemClickListener(lv_btn);
		lv_sign_company.setXListViewListener(lv_listener);
	}
	// 监听
	XListView.IXListViewListener lv_listener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			initData();
		}
		@Override
		public void onLoadMore() {
			initData();
		}
	};
	AdapterView.OnItemClickListener lv_btn = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Row positions run one ahead of ar, so tapping position 1 reads ar.get(0).
			String name = ar.get(position-1).getCompanyName();
			String no = ar.get(position-1).getCompanyNo();
			Intent intent = new Intent();
			intent.putExtra("name", name);
			intent.putExtra("no", no);
			// The caller receives the pick in onActivityResult under result code 1, with extras
			// "name" and "no".
			setResult(1, intent);
			finish();
		}
	};
	
	private void initData() {
		String SESSIONID = SPUtils.getString(this, "sessionId");
		HttpPost.loadData(this, "https:/app1.company.example:8083/xPhone/service","crm.mobile.common.relationCompanyList",
				GsonUtils.bean2Json(new User().new Client(customerNo)), SESSIONID, new MyStringCallback(SignCompanyActivity.this) {
					@Override
					public void onResponse(String response, int id) {
						super.onResponse(response, id);
						// An empty response keeps the old adapter and skips onLoad, so the refresh
						// indicator is not stopped for it.
						if (!TextUtils.isEmpty(response)) {
							ContractSignBean signBean = GsonUtils.json2Bean(response, ContractSignBean.class);
							ar = signBean.getResult();
							signAdapter = new SignAdapter(SignCompanyActivity.this, ar);
							lv_sign_company.setAdapter(signAdapter);
							 onLoad();
						}		
					}
				});	
	}
	private void initView() {
		lv_sign_company = (XListView) findViewById(R.id.lv_sign_company);
	}
	/**
	 * Stops both the refresh and load-more indicators and stamps the header time after each
	 * successful load.
	 */
	private void onLoad() {
		lv_sign_company.stopRefresh();
		lv_sign_company.stopLoadMore();
		lv_sign_company.setRefreshTime("刚刚");
	}
}
