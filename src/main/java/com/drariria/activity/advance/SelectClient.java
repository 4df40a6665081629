/*
 * Lets the user choose a payee customer and hands the choice back to the caller. onCreate shows
 * the stored customer name and number in the header. If isNetWork allows, it requests the customer
 * list for the stored customerNo, and each reply replaces the adapter. Each row shows a fixed icon
 * with the customer's name and number. Tapping a row puts "name" and "number" into the launching
 * intent, sets result code 101 and finishes. Refresh and load-more only show a toast and stop the
 * indicators.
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
import android.widget.Toast;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.ClientBean;
import com.drariria.model.User;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

/**
 * 选择收款客户
 */
public class SelectClient extends BaseActivity {
    private XListView mListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_client_layout);
        init();
        if(isNetWork()) {
            MyHttpRequest();
        }
    }

    private void init() {
        initHeader("请选择收款客户");
        initVisibleRight(false);
        mListView = (XListView) findViewById(R.id.listview_select_client);
        // Load-more is enabled, but its callback only shows "没有了" and loads nothing.
        mListView.setPullLoadEnable(true);

        // These lookups run before any row is inflated, so they find the header views in the
        // activity layout, not the same-named views inside rows.
        TextView userName = (TextView) findViewById(R.id.selectCilent_Name);
        TextView userNumber = (TextView) findViewById(R.id.selectCilent_Number);
        userName.setText(SPUtils.getString(this, "customerName"));
        userNumber.setText(SPUtils.getString(this, "customerNo"));
        MyXListViewListener();
    }

    private void MyXListViewListener() {
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                Toast.makeText(SelectClient.this, "111", Toast.LENGTH_SHORT).show();
                onLoad();

            }

            @Override
            public void onLoadMore() {
                Toast.makeText(SelectClient.this, "没有了", Toast.LENGTH_SHORT).show();
                onLoad();

            }
        });

    }
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }
    private void MyHttpRequest() {
        String customerNo = SPUtils.getString(this,"customerNo");
        String sessionid = SPUtils.getString(this, "sessionId");
        // Client is an inner class of User, so a User instance is built only to create it. The
        // body carries just customerNo.
        HttpPost.loadData(this, "https:/app1.cement-portal.example:8083/xPhone/service", "crm.mobile.common.customerList",
                GsonUtils.bean2Json( new User().new Client(customerNo)),
                sessionid, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
               Log.e("Cat",response);
                ClientBean clientBean = GsonUtils.json2Bean(response, ClientBean.class);
                List<ClientBean.Result> mlist = clientBean.getResult();
                // Every reply installs a new adapter over its own list, replacing the previous
                // rows.
                mListView.setAdapter(new MyBaseAdapter(mlist));
            }
        });
    }


    class MyBaseAdapter extends BaseAdapter{

        private List<ClientBean.Result> mList;
        public MyBaseAdapter(List<ClientBean.Result> mList){
            this.mList=mList;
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
            // A new holder is made each call but replaced by the stored tag when a row is
            // recycled.
            VerHolder verholdr = new VerHolder();
            if (convertView == null) {
                convertView = View.inflate(SelectClient.this, R.layout.select_client_listview_item, null);
                verholdr.clientImage = (ImageView) convertView.findViewById(R.id.selectCilent_image);
                verholdr.clientName = (TextView) convertView.findViewById(R.id.selectCilent_Name);
                verholdr.clientNumber = (TextView) convertView.findViewById(R.id.selectCilent_Number);
                verholdr.select_Client_linearlayout = (LinearLayout) convertView.findViewById(R.id.select_Client_linearlayout);
                convertView.setTag(verholdr);
            } else {
                verholdr = (VerHolder) convertView.getTag();
            }
            final String name = mList.get(position).getCustomerName();
            final String number = mList.get(position).getCustomerNo();
            // The icon is the same fenhuming drawable for every customer.
            verholdr.clientImage.setImageResource(R.drawable.fenhuming);
            verholdr.clientName.setText(name);
            verholdr.clientNumber.setText(number);
            // The listener is rebound on every call and captures this row's name and number, so
            // recycled rows return their current customer.
            verholdr.select_Client_linearlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The launching intent carries the choice back, and the caller recognises it
                    // by result code 101.
                    Intent intent = getIntent();
                    intent.putExtra("name",name);
                    intent.putExtra("number",number);
                    setResult(101, intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    class VerHolder {
        ImageView clientImage;
        TextView clientName;
        TextView clientNumber;
        LinearLayout select_Client_linearlayout;
    }
}
