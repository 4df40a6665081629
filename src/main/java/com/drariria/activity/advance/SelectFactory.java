/*
 * Shows a list of factories fetched from the server and returns the one the user taps to the
 * screen that opened it. onCreate sets up the header and the pull-to-refresh list, then sends a
 * single request if the network is available. The response is parsed into FactoryBean, and its
 * result list backs MyBaseAdapter. Tapping a row puts the factory name, company number and factory
 * number on the launching intent, sets result code 103 and finishes.
 */
package com.drariria.activity.advance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.FactoryBean;
import com.drariria.model.User;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

/**
 * 选择工厂页面
 */
public class SelectFactory extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_yin_hang_ka_layout);
		
		init();
		// The request is sent only when the network is available; otherwise the list stays empty
		// and nothing retries it later.
		if(isNetWork()){
			MyHttpRequest();
		}
		
	}
	
	private XListView mListView;
	private void init(){
		
		initHeader("请选择工厂");
		initVisibleRight(false);
		
		mListView = (XListView) findViewById(R.id.ListView_bank_FuKuanCondition);
		// Only pull-down refresh is enabled, since the request below asks for a single page and
		// there is nothing more to append.
		mListView.setPullLoadEnable(false);

		MyXListViewListener();
	}
	
	private void MyXListViewListener() {
		mListView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				onLoad();
			}

			@Override
			public void onLoadMore() {
				onLoad();
			}
		});
	}

	/**
	 * Both listener callbacks only reset the list's indicators and refresh label; no new request
	 * is sent, so a pull-to-refresh keeps the same rows.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	
	private void MyHttpRequest() {
		String url = "https:/app1.service.example:8083/xPhone/service";
		String fun = "crm.mobile.common.relationCompanyList";
		// The customer number comes from the launching intent and is sent as is, even when the
		// caller did not set it and it is null.
		String customerNo = getIntent().getStringExtra("customerNo");
		setLog_E("customerNo==========="+customerNo);
		// Only page 1 with 10 entries is requested, so at most the first ten factories can appear.
		String pageIndex = "1"; 
		String pageCount = "10";
		String sessionid = SPUtils.getString(SelectFactory.this, "sessionId");
		
		// The body is a User.BankCard built from the customer number and paging values, serialized
		// to JSON; the session id saved in preferences goes along with it.
		HttpPost.loadData(this, url, fun,
				GsonUtils.bean2Json(new User.BankCard(customerNo,pageCount, pageIndex)),
				sessionid,
				new MyStringCallback(this) {
					@Override
					public void onResponse(String response, int id) {
						super.onResponse(response, id);
						Log.e("Cat", response);
						FactoryBean factoryBean = GsonUtils.json2Bean(
								response, FactoryBean.class);

						List<FactoryBean.Result> mlist = factoryBean
								.getResult();
						// Each successful response installs a new adapter, replacing whatever list
						// was shown before.
						mListView.setAdapter(new MyBaseAdapter(mlist));

					}
				});
	}
	/**
	 * Holds a row's looked-up views and is stored as the row's tag, so recycled rows skip
	 * findViewById.
	 */
	class VerHolder {
		
		ImageView bankcardImageview;
		TextView factoryName;
		LinearLayout select_factory_linearlayout;
	}
	
	class MyBaseAdapter extends BaseAdapter{

        private List<FactoryBean.Result> mList;


        public MyBaseAdapter(List<FactoryBean.Result> mList) {
            this.mList = mList;

        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
               }

        @Override
        public long getItemId(int position) {
            return position;
        }

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

            VerHolder verholdr = new VerHolder();

            // A fresh row is inflated and its views are looked up once; a recycled row takes its
            // holder back from the tag.
            if (convertView == null) {
                convertView = View.inflate(SelectFactory.this,R.layout.selectbankcard_xlistview_item, null);

                verholdr.bankcardImageview = (ImageView) convertView.findViewById(R.id.bankcardImage);
                verholdr.factoryName = (TextView) convertView.findViewById(R.id.factory_tv);
                verholdr.select_factory_linearlayout = (LinearLayout) convertView.findViewById(R.id.select_factory_linearlayout);

                convertView.setTag(verholdr);
            } else {

                verholdr = (VerHolder) convertView.getTag();
            }
            // These are final so the click listener below can capture the values for this
            // position.
            final String factory = mList.get(position).getFactoryName();
            final String companyNo = mList.get(position).getCompanyNo();
            verholdr.factoryName.setText(factory);

            
            // The listener is set again on every bind, so a recycled row returns the item it
            // currently shows.
            verholdr.select_factory_linearlayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The launching intent is reused, so any extras it arrived with, such as
					// customerNo, go back with the three new ones.
					Intent intent = getIntent();
					intent.putExtra("factory", factory);
					intent.putExtra("companyNo", companyNo);
					intent.putExtra("FactoryNo", mList.get(position).getFactoryNo());
					// The caller must check for result code 103 to read the factory extras.
					setResult(103, intent);
					finish();
				}
			});
			return convertView;
		}

    }
}
